// Stand-in for Minecraft's item: its id and default components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;

public class Item {
    final Properties properties;

    public Item(final Properties properties) {
        // No id check here, while Minecraft's item fails without one.
        this.properties = properties;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        return properties.id.location().toString();
    }

    public static class Properties {
        private ResourceKey<Item> id;
        /**
         * Only two defaults, while Minecraft's also include lore and others.
         */
        final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(
                DataComponents.MAX_STACK_SIZE, 64, DataComponents.RARITY, Rarity.COMMON));

        /** The id is also the default item model. */
        public Properties setId(final ResourceKey<Item> id) {
            this.id = id;
            return component(DataComponents.ITEM_MODEL, id.location());
        }

        public Properties stacksTo(final int size) {
            return component(DataComponents.MAX_STACK_SIZE, size);
        }

        public Properties rarity(final Rarity rarity) {
            return component(DataComponents.RARITY, rarity);
        }

        public <T> Properties component(final DataComponentType<T> type, final T value) {
            components.put(type, value);
            return this;
        }
    }
}
