// Stand-in for Minecraft's living entity: what it holds in its hands.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * Needs no entity type or level, unlike Minecraft's constructor, which takes both.
 */
public class LivingEntity {
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};

    public ItemStack getMainHandItem() {
        return hands[InteractionHand.MAIN_HAND.ordinal()];
    }

    public ItemStack getOffhandItem() {
        return hands[InteractionHand.OFF_HAND.ordinal()];
    }

    public void setItemInHand(final InteractionHand hand, final ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }
}
