/*
 * Bends a villager model into a seated pose in place when its render state has SITTING, and
 * otherwise leaves the parts untouched.
 */
package net.garnotec.minecraft.instances.client;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.world.entity.Pose;

public final class EscortVillagerPose {
    private EscortVillagerPose() {
    }

    public static void apply(final ModelPart root, final VillagerRenderState state) {
        if (!state.hasPose(Pose.SITTING)) {
            return;
        }

        // Lowers the model by 12 units (0.75 block) and folds the legs forward
        // into a seated pose.
        root.y += 12F;
        // Squashes the jacket to about 58.5% of its height.
        root.getChild("body").getChild("jacket").yScale *= 0.58536583F;
        for (final var name : new String[]{"right_leg", "left_leg"}) {
            final var leg = root.getChild(name);
            leg.y = 10F;
            // A negative quarter turn pitches each leg forward, and the two legs get opposite yaws
            // of 0.1 radian.
            leg.xRot = -(float) Math.PI / 2F;
            leg.yRot = name.equals("right_leg") ? 0.1F : -0.1F;
            leg.zRot = 0F;
        }
    }
}
