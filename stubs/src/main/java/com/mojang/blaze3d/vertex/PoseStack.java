// Stand-in for Minecraft's pose stack: each level keeps the summed offset and angles, and pushes are counted.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public final class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>();
    private int pushes;

    public PoseStack() {
        poses.push(new float[6]);
    }

    public void pushPose() {
        poses.push(last());
        ++pushes;
    }

    public void popPose() {
        poses.pop();
    }

    public void translate(final float x, final float y, final float z) {
        final var pose = poses.peek();
        pose[0] += x;
        pose[1] += y;
        pose[2] += z;
    }

    public void rotate(final float xRot, final float yRot, final float zRot) {
        final var pose = poses.peek();
        pose[3] += xRot;
        pose[4] += yRot;
        pose[5] += zRot;
    }

    /** A copy of the current offset x, y, z and angles x, y, z. */
    public float[] last() {
        return poses.peek().clone();
    }

    public int pushes() {
        return pushes;
    }

    public int depth() {
        return poses.size() - 1;
    }
}
