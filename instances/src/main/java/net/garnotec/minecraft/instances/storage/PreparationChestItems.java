/*
 * Registers the preparation chest block and its block item under one shared ID. Registration
 * happens while this class initializes: the block comes first because the item is built from the
 * BLOCK field.
 */
package net.garnotec.minecraft.instances.storage;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class PreparationChestItems {
    /**
     * Used as both the block ID and the item ID. These are kept in separate registries, so the two
     * do not clash.
     */
    public static final Identifier ID = Identifier.parse("garnotec_instances:preparation_chest");
    /**
     * noOcclusion is needed because the shape is smaller than a full cube. Without it, the faces
     * of neighbouring blocks touching this one could be culled and leave visible gaps.
     */
    public static final PreparationChestBlock BLOCK = Registry.register(
            BuiltInRegistries.BLOCK,
            ID,
            new PreparationChestBlock(BlockBehaviour.Properties.of()
                    .setId(ResourceKey.create(Registries.BLOCK, ID))
                    .strength(2.5F)
                    .sound(SoundType.WOOD)
                    .noOcclusion()));
    /**
     * The item has no stack size set, so it uses the default item properties.
     */
    public static final Item ITEM = Registry.register(
            BuiltInRegistries.ITEM,
            ID,
            new BlockItem(BLOCK, new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, ID))
                    .rarity(Rarity.UNCOMMON)));

    private PreparationChestItems() {
    }

    /**
     * The method body is empty. Calling it only triggers class initialization, and that registers
     * BLOCK and then ITEM.
     */
    public static void initialize() {
    }
}
