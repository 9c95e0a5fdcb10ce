// Stand-in for Minecraft's built-in registries; an unknown item is air.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(() -> Items.AIR);
    public static final Registry<Block> BLOCK = new Registry<>(() -> null);

    private BuiltInRegistries() {
    }
}
