// Stand-in for Minecraft's entity renderer provider: its context bakes the model layers it was given.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public interface EntityRendererProvider {
    final class Context {
        private final Map<ModelLayerLocation, LayerDefinition> layers;

        public Context(final Map<ModelLayerLocation, LayerDefinition> layers) {
            this.layers = layers;
        }

        public ModelPart bakeLayer(final ModelLayerLocation layer) {
            return layers.get(layer).bakeRoot();
        }
    }
}
