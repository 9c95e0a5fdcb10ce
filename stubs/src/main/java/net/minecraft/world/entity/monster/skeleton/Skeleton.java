// Stand-in for Minecraft's skeleton.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.entity.LivingEntity;

public class Skeleton extends LivingEntity {
}
