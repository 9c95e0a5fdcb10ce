/*
 * Adds a ForemanLayer to every SkeletonRenderer once the renderer has been built, so the layer
 * draws on top of the normal skeleton rendering.
 */
package net.garnotec.minecraft.instances.client.mixin;

import net.garnotec.minecraft.instances.client.ForemanLayer;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.AbstractSkeletonRenderer;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.world.entity.monster.skeleton.Skeleton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SkeletonRenderer.class)
public abstract class ForemanRendererMixin extends AbstractSkeletonRenderer<Skeleton, SkeletonRenderState> {
    /**
     * This constructor is never called. It exists only so the mixin class compiles as a subclass
     * and can call the inherited addLayer.
     */
    private ForemanRendererMixin(
            final EntityRendererProvider.Context context,
            final ModelLayerLocation layer,
            final ArmorModelSet<ModelLayerLocation> armor) {
        super(context, layer, armor);
    }

    /**
     * Register the Foreman layer on Minecraft's skeleton renderer.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void garnotec$foremanLayer(
            final EntityRendererProvider.Context context,
            final CallbackInfo ci) {
        // Injected at the constructor's TAIL, so the model and the vanilla layers already exist
        // when the layer is added. Passing this gives the layer its parent renderer.
        this.addLayer(new ForemanLayer(this));
    }
}
