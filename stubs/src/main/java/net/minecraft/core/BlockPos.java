// Stand-in for Minecraft's block position.
package net.minecraft.core;

public final class BlockPos {
}
