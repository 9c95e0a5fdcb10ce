// Stand-in for Minecraft's cube list builder.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public final class CubeListBuilder {
    /**
     * Holds finished cubes, where Minecraft's builder keeps cube definitions that bake later.
     */
    final List<ModelPart.Cube> cubes = new ArrayList<>();
    private int u;
    private int v;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(final int u, final int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder addBox(final float x, final float y, final float z,
            final float width, final float height, final float depth) {
        cubes.add(new ModelPart.Cube(u, v, x, y, z, width, height, depth));
        return this;
    }
}
