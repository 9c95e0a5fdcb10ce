// Stand-in for Minecraft's pillager: a crossbow is held ready, anything else leaves the arms neutral.
package net.minecraft.world.entity.monster.illager;

import net.minecraft.world.item.Items;

public class Pillager extends AbstractIllager {
    @Override
    public IllagerArmPose getArmPose() {
        return getMainHandItem().is(Items.CROSSBOW) ? IllagerArmPose.CROSSBOW_HOLD : IllagerArmPose.NEUTRAL;
    }
}
