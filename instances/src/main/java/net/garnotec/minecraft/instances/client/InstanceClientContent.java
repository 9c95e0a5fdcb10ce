/*
 * Runs once at mod start. It registers the Distant Horizons hooks, initializes two item holders,
 * registers three simple items and appends mod items to the tools-and-utilities creative tab. It
 * then adds two GeckoLib math variables, but only when they are not already defined. The tab
 * listener looks the items up by id when the tab is filled, so those ids must match the
 * registrations above it.
 */
package net.garnotec.minecraft.instances.client;

import net.garnotec.minecraft.instances.reward.ExperienceBookItems;
import net.garnotec.minecraft.instances.storage.PreparationChestItems;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public final class InstanceClientContent implements ModInitializer {
    private static final Identifier DUNGEON_TOKEN_ID =
            Identifier.fromNamespaceAndPath("garnotec_instances", "dungeon_token");
    /**
     * Built from the same id, so the item's own id matches its registry name.
     */
    private static final ResourceKey<Item> DUNGEON_TOKEN_KEY =
            ResourceKey.create(Registries.ITEM, DUNGEON_TOKEN_ID);

    @Override
    public void onInitialize() {
        DistantHorizonsCompatibility.register();
        // Both holders are initialized here, and the tab listener later reads
        // ExperienceBookItems.ALL and PreparationChestItems.ITEM from them.
        PreparationChestItems.initialize();
        ExperienceBookItems.initialize();
        Registry.register(
                BuiltInRegistries.ITEM,
                DUNGEON_TOKEN_ID,
                new Item(new Item.Properties()
                        .setId(DUNGEON_TOKEN_KEY)
                        .stacksTo(64)
                        .rarity(Rarity.UNCOMMON)));
        final var storageId = Identifier.parse("garnotec_instances:experience_storage_book");
        // The storage book, like the pick, is limited to single stacks.
        Registry.register(
                BuiltInRegistries.ITEM,
                storageId,
                new Item(new Item.Properties()
                        .setId(ResourceKey.create(Registries.ITEM, storageId))
                        .stacksTo(1)
                        .rarity(Rarity.UNCOMMON)));
        // JEI lists the Foreman's pick, so it is registered like the storage book.
        final var pickId = Identifier.parse("garnotec_instances:foremans_pick");
        Registry.register(
                BuiltInRegistries.ITEM,
                pickId,
                new Item(new Item.Properties()
                        .setId(ResourceKey.create(Registries.ITEM, pickId))
                        .stacksTo(1)
                        .rarity(Rarity.UNCOMMON)));
        // Lookups by id run inside the listener, when the tab's entries are built.
        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(
                        Registries.CREATIVE_MODE_TAB,
                        Identifier.parse("minecraft:tools_and_utilities")))
                .register(entries -> {
                    // The pick is registered above but not added to this tab.
                    entries.accept(BuiltInRegistries.ITEM.getValue(DUNGEON_TOKEN_ID));
                    entries.accept(BuiltInRegistries.ITEM.getValue(storageId));
                    ExperienceBookItems.ALL.forEach(entries::accept);
                    entries.accept(PreparationChestItems.ITEM);
                });
        // Each name is passed separately, and any existing definition of it is left in place.
        registerZeroGeckoLibVariable("rider_rot_x");
        registerZeroGeckoLibVariable("rider_rot_z");
    }

    /** Registers only a missing GeckoLib zero, never a competing implementation. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void registerZeroGeckoLibVariable(final String name) {
        // Reflection lets the mod load without GeckoLib: an absent class is ignored, while a
        // missing method or a failed call throws IllegalStateException.
        try {
            final var parser = Class.forName("com.geckolib.loading.math.MathParser");
            final var getVariable = parser.getMethod("getVariable" + "For", String.class);
            // A non-null result means the variable is already defined, so nothing is set.
            if (getVariable.invoke(null, name) == null) {
                final var setVariable = parser.getMethod(
                        "set" + "Variable", String.class, java.util.function.ToDoubleFunction.class);
                java.util.function.ToDoubleFunction zero = ignored -> 0D;
                setVariable.invoke(null, name, zero);
            }
        } catch (final ClassNotFoundException absent) {
            // GeckoLib is optional.
        } catch (final NoSuchMethodException
                | IllegalAccessException
                | java.lang.reflect.InvocationTargetException exception) {
            throw new IllegalStateException(
                    "Unable to register GeckoLib compatibility variable " + name, exception);
        }
    }
}
