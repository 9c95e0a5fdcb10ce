// Stand-in for Minecraft's level.
package net.minecraft.world.level;

public final class Level {
}
