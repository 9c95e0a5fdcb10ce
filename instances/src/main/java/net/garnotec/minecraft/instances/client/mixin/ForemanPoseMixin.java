/*
 * Changes the vanilla skeleton model for skeletons that ForemanVisuals recognises by their head
 * equipment. At the start of each setupAnim call it restores the cubes that a previous frame hid.
 * After vanilla posing it hides them again for a Foreman and, when the Foreman is aggressive,
 * overwrites the arm angles with a fixed windup pose.
 */
package net.garnotec.minecraft.instances.client.mixin;

import net.garnotec.minecraft.instances.client.ForemanNativeVisibility;
import net.garnotec.minecraft.instances.client.ForemanVisuals;
import net.minecraft.client.model.monster.skeleton.SkeletonModel;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SkeletonModel.class)
public abstract class ForemanPoseMixin {
    /**
     * Each model instance owns its own visibility tracker, and the same tracker is used by both
     * the restore step and the suppress step.
     */
    @Unique
    private final ForemanNativeVisibility garnotec$visibility = new ForemanNativeVisibility();

    /**
     * The model is shared between skeletons, so this reset at HEAD is needed to stop cubes hidden
     * for a Foreman from staying hidden on an ordinary skeleton drawn next.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/SkeletonRenderState;)V",
            at = @At("HEAD"))
    private void garnotec$restoreNativeCubes(final SkeletonRenderState state, final CallbackInfo ci) {
        this.garnotec$visibility.restore((SkeletonModel<?>)(Object)this);
    }

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/SkeletonRenderState;)V",
            at = @At("TAIL"))
    private void garnotec$readableWindup(final SkeletonRenderState state, final CallbackInfo ci) {
        if (!ForemanVisuals.matches(state.headEquipment)) return;
        this.garnotec$visibility.suppress((SkeletonModel<?>)(Object)this);
        // A Foreman that is not aggressive keeps its hidden cubes but uses the vanilla arm pose.
        if (!state.isAggressive) return;

        // Angles are in radians and are set after vanilla posing, so they replace the vanilla arm
        // animation. The right arm is raised far back at -2.5 on X, and the left arm is held
        // partly forward at -0.9.
        final var model = (SkeletonModel<?>)(Object)this;
        model.rightArm.xRot = -2.5F;
        model.rightArm.yRot = -0.25F;
        model.rightArm.zRot = 0.18F;
        model.leftArm.xRot = -0.9F;
        model.leftArm.yRot = 0.3F;
        model.leftArm.zRot = -0.15F;
    }
}
