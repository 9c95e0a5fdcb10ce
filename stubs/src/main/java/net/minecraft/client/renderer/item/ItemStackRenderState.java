// Stand-in for Minecraft's item stack render state: the model that a stack resolved to, if any.
package net.minecraft.client.renderer.item;

import net.minecraft.resources.Identifier;

public final class ItemStackRenderState {
    Identifier model;

    public void clear() {
        model = null;
    }

    public boolean isEmpty() {
        return model == null;
    }
}
