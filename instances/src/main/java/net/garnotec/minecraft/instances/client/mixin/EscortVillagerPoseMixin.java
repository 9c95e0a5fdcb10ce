/*
 * Hooks the end of the villager model's setupAnim, so after the model has posed its parts for a
 * render state, EscortVillagerPose.apply gets the model's root part and that same state and can
 * change the result.
 */
package net.garnotec.minecraft.instances.client.mixin;

import net.garnotec.minecraft.instances.client.EscortVillagerPose;
import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(VillagerModel.class)
public abstract class EscortVillagerPoseMixin {
    /**
     * TAIL runs after vanilla posing, so the seated pose wins; other poses are left to vanilla.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/VillagerRenderState;)V",
            at = @At("TAIL"))
    private void garnotec$escortPose(final VillagerRenderState state, final CallbackInfo ci) {
        // The cast through Object is needed because, to the compiler, the mixin class is not a
        // VillagerModel.
        EscortVillagerPose.apply(((VillagerModel)(Object)this).root(), state);
    }
}
