// Stand-in for Minecraft's client.
package net.minecraft.client;

public final class Minecraft {
}
