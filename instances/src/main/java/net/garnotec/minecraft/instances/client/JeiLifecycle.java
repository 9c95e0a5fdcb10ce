/*
 * Registers a JEI plugin that adds the default stack of six mod items to JEI's ingredient list.
 */
package net.garnotec.minecraft.instances.client;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.IExtraIngredientRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

@JeiPlugin
public final class JeiLifecycle implements IModPlugin {
    @Override
    public Identifier getPluginUid() {
        // Fixed id under which JEI tracks this plugin.
        return Identifier.parse("garnotec_instances:client_catalogue");
    }

    @Override
    public void registerExtraIngredients(
            final IExtraIngredientRegistration registration) {
        // Each listed item's default stack is added to JEI's ingredient list. The ids must match
        // items registered under the garnotec_instances namespace.
        for (final var id : java.util.List.of(
                "dungeon_token", "experience_storage_book",
                "experience_book_15", "experience_book_30",
                "preparation_chest", "foremans_pick")) {
            // Ids are looked up in the item registry at call time, so each one must already be
            // registered under the garnotec_instances namespace.
            final var item = BuiltInRegistries.ITEM.getValue(
                    Identifier.parse("garnotec_instances:" + id));
            // Each item is added through its own call with a one-element list.
            registration.addExtraIngredients(
                    VanillaTypes.ITEM_STACK,
                    java.util.List.of(item.getDefaultInstance()));
        }
    }
}
