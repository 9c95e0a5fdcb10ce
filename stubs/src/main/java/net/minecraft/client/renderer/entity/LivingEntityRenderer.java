// Stand-in for Minecraft's living entity renderer: poses its model for a state, then submits each layer in order.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState,
        M extends EntityModel<? super S>> implements RenderLayerParent<S, M> {
    private final M model;
    private final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(final EntityRendererProvider.Context context, final M model) {
        this.model = model;
    }

    @Override
    public M getModel() {
        return model;
    }

    protected final boolean addLayer(final RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    public void submit(final S state, final PoseStack poses, final SubmitNodeCollector collector) {
        model.setupAnim(state);
        for (final var layer : layers) {
            layer.submit(poses, collector, state.lightCoords, state, state.yRot, state.xRot);
        }
    }

    /** Packs the white flash (u) and the hurt tint (v) of the overlay texture. */
    public static int getOverlayCoords(final LivingEntityRenderState state, final float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15F) | (state.hasRedOverlay ? 3 : 10) << 16;
    }
}
