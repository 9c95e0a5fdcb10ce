// Stand-in for JEI's mod plugin.
package mezz.jei.api;

import mezz.jei.api.registration.IExtraIngredientRegistration;
import net.minecraft.resources.Identifier;

/**
 * Keeps only one of JEI's many default registration hooks.
 */
public interface IModPlugin {
    Identifier getPluginUid();

    default void registerExtraIngredients(final IExtraIngredientRegistration registration) {
    }
}
