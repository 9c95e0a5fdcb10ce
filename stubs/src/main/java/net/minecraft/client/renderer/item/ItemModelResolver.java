// Stand-in for Minecraft's item model resolver: a stack resolves to its item model.
package net.minecraft.client.renderer.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public final class ItemModelResolver {
    public void update(final ItemStackRenderState state, final ItemStack stack) {
        state.model = stack.isEmpty() ? null : stack.get(DataComponents.ITEM_MODEL);
    }
}
