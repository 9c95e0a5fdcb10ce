// Stand-in for Minecraft's illager and its arm poses.
package net.minecraft.world.entity.monster.illager;

import net.minecraft.world.entity.LivingEntity;

public abstract class AbstractIllager extends LivingEntity {
    public abstract IllagerArmPose getArmPose();

    public enum IllagerArmPose {
        CROSSBOW_HOLD, NEUTRAL
    }
}
