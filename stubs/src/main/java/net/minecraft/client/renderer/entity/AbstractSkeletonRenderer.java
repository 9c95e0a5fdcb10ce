// Stand-in for Minecraft's skeleton renderer base; the stand-in draws no armour.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.monster.skeleton.SkeletonModel;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.world.entity.LivingEntity;

public abstract class AbstractSkeletonRenderer<T extends LivingEntity, S extends SkeletonRenderState>
        extends LivingEntityRenderer<T, S, SkeletonModel<S>> {
    public AbstractSkeletonRenderer(final EntityRendererProvider.Context context, final ModelLayerLocation layer,
            final ArmorModelSet<ModelLayerLocation> armor) {
        // Ignores the armour set and adds no layers, while Minecraft adds armour and held-item
        // layers.
        super(context, new SkeletonModel<>(context.bakeLayer(layer)));
    }
}
