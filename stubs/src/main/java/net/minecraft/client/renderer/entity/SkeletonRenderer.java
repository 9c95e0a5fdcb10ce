// Stand-in for Minecraft's skeleton renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.world.entity.monster.skeleton.Skeleton;

public class SkeletonRenderer extends AbstractSkeletonRenderer<Skeleton, SkeletonRenderState> {
    public SkeletonRenderer(final EntityRendererProvider.Context context) {
        // No armour models, unlike Minecraft's skeleton renderer.
        super(context, ModelLayers.SKELETON, null);
    }
}
