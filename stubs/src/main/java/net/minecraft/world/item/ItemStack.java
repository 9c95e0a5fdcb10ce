// Stand-in for Minecraft's item stack: its own components over its item's.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(final Item item) {
        this.item = item;
    }

    public boolean is(final Item item) {
        return this.item == item;
    }

    public boolean isEmpty() {
        // Without a count, only air is empty, while Minecraft's stack is also empty at count zero.
        return item == Items.AIR;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(final DataComponentType<T> type) {
        return (T) components.getOrDefault(type, item.properties.components.get(type));
    }

    public <T> void set(final DataComponentType<T> type, final T value) {
        components.put(type, value);
    }

    @Override
    public String toString() {
        return item.toString();
    }
}
