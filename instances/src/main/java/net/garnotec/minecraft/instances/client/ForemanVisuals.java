/*
 * Checks for the Foreman helmet: a non-null carved pumpkin whose item model component equals
 * foreman_helmet, so a missing or different item model fails the check.
 */
package net.garnotec.minecraft.instances.client;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Accepts only carved pumpkins carrying the Foreman helmet item model. */
public final class ForemanVisuals {
    private static final Identifier HELMET =
            Identifier.parse("garnotec_instances:foreman_helmet");

    private ForemanVisuals() {
    }

    public static boolean matches(final ItemStack helmet) {
        return helmet != null
                && helmet.is(Items.CARVED_PUMPKIN)
                && HELMET.equals(helmet.get(DataComponents.ITEM_MODEL));
    }
}
