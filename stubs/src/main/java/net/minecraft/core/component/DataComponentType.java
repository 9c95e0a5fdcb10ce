// Stand-in for Minecraft's data component type; each is its own key.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
