// Stand-in for Minecraft's creative tab; its output records the accepted items in order.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public final class CreativeModeTab {
    private CreativeModeTab() {
    }

    public static final class Output {
        private final List<Item> items = new ArrayList<>();

        public void accept(final Item item) {
            items.add(item);
        }

        public List<Item> items() {
            return items;
        }
    }
}
