// Stand-in for Minecraft's mesh and part definitions: a tree of named parts that bakes into model parts.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public final class MeshDefinition {
    private final PartDefinition root = new PartDefinition(List.of(), PartPose.ZERO);

    public PartDefinition getRoot() {
        return root;
    }

    public static final class PartDefinition {
        private final List<ModelPart.Cube> cubes;
        private final PartPose pose;
        private final Map<String, PartDefinition> children = new LinkedHashMap<>();

        private PartDefinition(final List<ModelPart.Cube> cubes, final PartPose pose) {
            this.cubes = cubes;
            this.pose = pose;
        }

        public PartDefinition addOrReplaceChild(final String name, final CubeListBuilder cubes, final PartPose pose) {
            final var child = new PartDefinition(List.copyOf(cubes.cubes), pose);
            // Replacing a name here drops the old part's children, while Minecraft moves them onto
            // the new part.
            children.put(name, child);
            return child;
        }

        /**
         * Ignores texture size, unlike Minecraft's bake.
         */
        ModelPart bake() {
            final var baked = new LinkedHashMap<String, ModelPart>();
            children.forEach((name, child) -> baked.put(name, child.bake()));
            final var part = new ModelPart(cubes, baked);
            part.setInitialPose(pose);
            return part;
        }
    }
}
