// Stand-in for Minecraft's part pose.
package net.minecraft.client.model.geom;

/**
 * Unlike Minecraft's pose, this one carries no scale values.
 */
public record PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
    public static final PartPose ZERO = offset(0F, 0F, 0F);

    public static PartPose offset(final float x, final float y, final float z) {
        return new PartPose(x, y, z, 0F, 0F, 0F);
    }

    public static PartPose offsetAndRotation(final float x, final float y, final float z,
            final float xRot, final float yRot, final float zRot) {
        return new PartPose(x, y, z, xRot, yRot, zRot);
    }
}
