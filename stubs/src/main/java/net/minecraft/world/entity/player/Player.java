// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

public final class Player {
}
