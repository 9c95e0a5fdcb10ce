// Stand-in for Minecraft's block behaviour: its properties and the vanilla answers to use and shape.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    /**
     * Minecraft's constructor throws "Block id not set" when the properties were given no id
     * through setId, but this stub accepts properties without one.
     */
    protected BlockBehaviour(final Properties properties) {
    }

    protected InteractionResult useItemOn(final ItemStack held, final BlockState state, final Level level,
            final BlockPos pos, final Player player, final InteractionHand hand, final BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    protected InteractionResult useWithoutItem(final BlockState state, final Level level, final BlockPos pos,
            final Player player, final BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected VoxelShape getShape(final BlockState state, final BlockGetter level, final BlockPos pos,
            final CollisionContext context) {
        return Block.box(0, 0, 0, 16, 16, 16);
    }

    /** Nothing here reads them, so they are not kept. */
    public static final class Properties {
        public static Properties of() {
            return new Properties();
        }

        public Properties setId(final ResourceKey<Block> id) {
            return this;
        }

        public Properties strength(final float strength) {
            return this;
        }

        public Properties sound(final SoundType soundType) {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }
    }
}
