/*
 * Calls the chest block's two use methods and its shape query with null world arguments, and
 * checks that each use returns SUCCESS and that the shape is a fixed box.
 */
package net.garnotec.minecraft.instances.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.Test;

class PreparationChestBlockTest {
    /** Level, position, player and hit stay null: a use that touched any of them would throw. */
    @Test
    void useSucceedsWithOrWithoutAnItemAndTheShapeIsTheInsetBox() {
        final var chest = PreparationChestItems.BLOCK;
        assertEquals(InteractionResult.SUCCESS, chest.useItemOn(
                new ItemStack(Items.TNT), null, null, null, null, InteractionHand.MAIN_HAND, null));
        assertEquals(InteractionResult.SUCCESS, chest.useWithoutItem(null, null, null, null, null));
        // In pixels the box runs from 1 to 15 on x and z and from 0 to 14 on y: a one-pixel inset
        // on each side and two pixels short of full height.
        assertEquals(new VoxelShape(1 / 16D, 0, 1 / 16D, 15 / 16D, 14 / 16D, 15 / 16D),
                chest.getShape(null, null, null, null));
    }
}
