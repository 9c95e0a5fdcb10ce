/*
 * Defines a block that takes up a chest's space and answers every right-click, with or without an
 * item, by reporting success while leaving the world unchanged. The block has no block entity and
 * no menu.
 */
package net.garnotec.minecraft.instances.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Chest-shaped block whose use actions succeed without doing anything else. */
public final class PreparationChestBlock extends Block {
    /**
     * Measured in sixteenths of a block, this gives a 14-by-14 footprint that is 14 high and inset
     * by one pixel on each side, the same outline as a vanilla chest.
     */
    private static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 14, 15);

    public PreparationChestBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Returning SUCCESS marks the click as handled, so the held item's own use does not run on
     * this block. The stack, player and hand are not used.
     */
    @Override
    protected InteractionResult useItemOn(
            final ItemStack held,
            final BlockState state,
            final Level level,
            final BlockPos pos,
            final Player player,
            final InteractionHand hand,
            final BlockHitResult hit) {
        return InteractionResult.SUCCESS;
    }

    /**
     * An empty-hand click also succeeds without opening anything or changing the block state.
     */
    @Override
    protected InteractionResult useWithoutItem(
            final BlockState state,
            final Level level,
            final BlockPos pos,
            final Player player,
            final BlockHitResult hit) {
        return InteractionResult.SUCCESS;
    }

    /**
     * The same shape is returned for every state and position.
     */
    @Override
    protected VoxelShape getShape(
            final BlockState state,
            final BlockGetter level,
            final BlockPos pos,
            final CollisionContext context) {
        return SHAPE;
    }
}
