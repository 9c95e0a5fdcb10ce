/*
 * Registers two glinting, uncommon experience-book items in Minecraft's item registry while this
 * class is being initialized. Each book's ID, lore text and stored point count come from its
 * level, and both books are collected in ALL.
 */
package net.garnotec.minecraft.instances.reward;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemLore;

public final class ExperienceBookItems {
    /**
     * 315 and 1395 are the total points Minecraft's experience curve needs to go from level 0 to
     * levels 15 and 30. For example, at level 15 that is 15² + 6·15 = 315.
     */
    public static final Item BOOK_15 = register(15, 315);
    public static final Item BOOK_30 = register(30, 1395);
    public static final List<Item> ALL = List.of(BOOK_15, BOOK_30);

    private ExperienceBookItems() {
    }

    private static Item register(final int level, final int points) {
        // The level is joined onto the path, so level 15 gives
        // garnotec_instances:experience_book_15. Calling register twice with the same level would
        // register the same ID twice.
        final Identifier id = Identifier.parse("garnotec_instances:experience_book_" + level);
        // %,d with Locale.ROOT always uses a comma as the grouping mark, so 1395 shows as "1,395"
        // whatever the player's locale is.
        final ItemLore lore = new ItemLore(List.of(
                Component.literal(String.format(Locale.ROOT, "Contains %,d XP points", points))
                        .withStyle(ChatFormatting.GREEN),
                Component.literal("Exactly level 0 to " + level + ".")
                        .withStyle(ChatFormatting.GRAY),
                Component.literal("Use to consume one. Store or trade it.")
                        .withStyle(ChatFormatting.GRAY)
        ));
        // The item's ResourceKey must match the registered ID. The point value appears only in the
        // lore, not in any component that the code reads back.
        return Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties()
                .setId(ResourceKey.create(Registries.ITEM, id))
                .stacksTo(64)
                .rarity(Rarity.UNCOMMON)
                .component(DataComponents.LORE, lore)
                .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)));
    }

    /**
     * The method body is empty. Calling it forces the class to initialize, and that runs the
     * static register calls above.
     */
    public static void initialize() {
    }
}
