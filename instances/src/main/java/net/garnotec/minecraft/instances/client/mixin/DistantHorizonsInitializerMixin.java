/*
 * Runs the quiet runtime policy from DistantHorizonsCompatibility when Distant Horizons starts its
 * post-config initialization, before the rest of that method runs.
 */
package net.garnotec.minecraft.instances.client.mixin;

import net.garnotec.minecraft.instances.client.DistantHorizonsCompatibility;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the quiet runtime configuration (see
 * {@link DistantHorizonsCompatibility#applyQuietRuntimePolicy()}) at the start of
 * Distant Horizons' post-config initialization.
 */
@Pseudo
@Mixin(targets = "com.seibel.distanthorizons.core.Initializer", remap = false)
public abstract class DistantHorizonsInitializerMixin {
    @Inject(
            method = "postConfigInit",
            at = @At("HEAD"),
            require = 1)
    private static void garnotec$applyQuietPolicyBeforeWarnings(final CallbackInfo ci) {
        DistantHorizonsCompatibility.applyQuietRuntimePolicy();
    }
}
