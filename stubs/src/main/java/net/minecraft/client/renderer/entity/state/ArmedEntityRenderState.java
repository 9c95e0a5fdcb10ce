// Stand-in for Minecraft's armed entity render state: the item states of both hands (the right is the main one).
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.LivingEntity;

public class ArmedEntityRenderState extends LivingEntityRenderState {
    public final ItemStackRenderState rightHandItemState = new ItemStackRenderState();
    public final ItemStackRenderState leftHandItemState = new ItemStackRenderState();

    public ItemStackRenderState getMainHandItemState() {
        // Always the right hand, while Minecraft picks it from the entity's main arm, here and
        // when extracting.
        return rightHandItemState;
    }

    public static void extractArmedEntityRenderState(final LivingEntity entity, final ArmedEntityRenderState state,
            final ItemModelResolver itemModelResolver, final float partialTicks) {
        itemModelResolver.update(state.rightHandItemState, entity.getMainHandItem());
        itemModelResolver.update(state.leftHandItemState, entity.getOffhandItem());
    }
}
