// Stand-in for Minecraft's vanilla items, those that the mods and their tests name.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item AIR = vanilla("air");
    public static final Item CARVED_PUMPKIN = vanilla("carved_pumpkin");
    public static final Item TNT = vanilla("tnt");
    public static final Item CROSSBOW = vanilla("crossbow");

    private Items() {
    }

    private static Item vanilla(final String name) {
        // These are not registered, so BuiltInRegistries.ITEM does not find them, unlike
        // Minecraft's items.
        return new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.parse(name))));
    }
}
