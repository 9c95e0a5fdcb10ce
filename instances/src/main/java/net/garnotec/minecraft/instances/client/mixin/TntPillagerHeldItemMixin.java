/*
 * Runs after vanilla fills a render state's held-item data and clears only the main-hand item
 * state when the entity is a pillager holding TNT, so vanilla draws no held TNT model for it.
 */
package net.garnotec.minecraft.instances.client.mixin;

import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.illager.Pillager;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses Minecraft's item-display pipeline for TNT-carrying pillagers only; all
 * ordinary crossbow pillagers keep the vanilla held-item model.
 */
@Mixin(ArmedEntityRenderState.class)
public abstract class TntPillagerHeldItemMixin {
	/**
	 * Injecting at RETURN means vanilla has already resolved the main-hand item into the state,
	 * and the clear then replaces that result. The off-hand state is left unchanged.
	 */
	@Inject(method = "extractArmedEntityRenderState", at = @At("RETURN"))
	private static void garnotec$payloadOnly(
			final LivingEntity entity,
			final ArmedEntityRenderState state,
			final ItemModelResolver itemModelResolver,
			final float partialTicks,
			final CallbackInfo callback) {
		// The check is on the live entity, not on the render state, and both conditions must hold.
		// A pillager holding anything else, or any other entity holding TNT, keeps its held item.
		if (entity instanceof Pillager && entity.getMainHandItem().is(Items.TNT)) {
			state.getMainHandItemState().clear();
		}
	}
}
