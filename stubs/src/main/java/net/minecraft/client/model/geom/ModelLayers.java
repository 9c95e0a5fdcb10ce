// Stand-in for Minecraft's model layers, the one the skeleton renderer bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    public static final ModelLayerLocation SKELETON = new ModelLayerLocation(Identifier.parse("skeleton"), "main");

    private ModelLayers() {
    }
}
