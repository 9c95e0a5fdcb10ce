/*
 * Makes a pillager that holds TNT in its main hand report the crossbow-hold arm pose, which is the
 * vanilla two-handed pose.
 */
package net.garnotec.minecraft.instances.client.mixin;

import net.minecraft.world.entity.monster.illager.AbstractIllager;
import net.minecraft.world.entity.monster.illager.Pillager;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Pillager.class)
public abstract class TntPillagerArmPoseMixin {
	@Inject(method = "getArmPose", at = @At("HEAD"), cancellable = true)
	private void garnotec$holdTntWithBothArms(final CallbackInfoReturnable<AbstractIllager.IllagerArmPose> callback) {
		final var pillager = (Pillager)(Object)this;
		// Any other held item leaves the callback alone, so vanilla getArmPose works out the pose
		// as usual.
		if (pillager.getMainHandItem().is(Items.TNT)) {
			callback.setReturnValue(AbstractIllager.IllagerArmPose.CROSSBOW_HOLD);
		}
	}
}
