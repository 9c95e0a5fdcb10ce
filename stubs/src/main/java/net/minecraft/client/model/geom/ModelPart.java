// Stand-in for Minecraft's model part: its cubes, its children and its pose.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public float yScale = 1F;
    public boolean skipDraw;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(final List<Cube> cubes, final Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(final String name) {
        final var child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void setInitialPose(final PartPose pose) {
        initialPose = pose;
        resetPose();
    }

    /** Puts this part and all below it back in their initial pose. */
    public void resetPose() {
        x = initialPose.x();
        y = initialPose.y();
        z = initialPose.z();
        xRot = initialPose.xRot();
        yRot = initialPose.yRot();
        zRot = initialPose.zRot();
        yScale = 1F;
        children.values().forEach(ModelPart::resetPose);
    }

    /** Offsets are in pixels, 16 to a block. */
    public void translateAndRotate(final PoseStack poses) {
        // Unlike Minecraft's part, which also scales the pose stack whenever a scale differs from
        // 1, this stub never applies yScale here.
        poses.translate(x / 16F, y / 16F, z / 16F);
        poses.rotate(xRot, yRot, zRot);
    }

    public record Cube(int u, int v, float x, float y, float z, float width, float height, float depth) {
    }
}
