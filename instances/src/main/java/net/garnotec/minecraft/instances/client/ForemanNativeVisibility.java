/*
 * Hides seven skeleton bones and later puts back their earlier skipDraw flags; suppress records
 * and hides, and restore writes the record back once.
 */
package net.garnotec.minecraft.instances.client;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.monster.skeleton.SkeletonModel;

/**
 * Temporarily hides the native skeleton bones so they do not render over the
 * custom geometry, and restores their previous visibility afterwards.
 */
public final class ForemanNativeVisibility {
    private boolean[] previous;

    /**
     * suppress and restore must see the same array order, because previous is indexed by position.
     */
    private static ModelPart[] bones(final SkeletonModel<?> model) {
        return new ModelPart[]{
                model.head, model.hat, model.body, model.rightArm, model.leftArm, model.rightLeg, model.leftLeg
        };
    }

    public void restore(final SkeletonModel<?> model) {
        if (previous == null) {
            return;
        }
        final var bones = bones(model);
        for (var i = 0; i < bones.length; ++i) {
            bones[i].skipDraw = previous[i];
        }
        // Clearing the record makes a second restore do nothing.
        previous = null;
    }

    public void suppress(final SkeletonModel<?> model) {
        // Restoring first means a repeated suppress records the original flags rather than the
        // already hidden ones.
        restore(model);
        final var bones = bones(model);
        previous = new boolean[bones.length];
        for (var i = 0; i < bones.length; ++i) {
            previous[i] = bones[i].skipDraw;
            bones[i].skipDraw = true;
        }
    }
}
