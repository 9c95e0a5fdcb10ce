/*
 * Gives Minecraft's TNT render state a per-instance flag through the CarriedTntVisual.State
 * interface, so code that fills the state can mark it as carried and code that draws it can read
 * that mark back.
 */
package net.garnotec.minecraft.instances.client.mixin;

import net.garnotec.minecraft.instances.client.CarriedTntVisual;
import net.minecraft.client.renderer.entity.state.TntRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Carries the carried-TNT flag on Minecraft's TNT render state.
 */
@Mixin(TntRenderState.class)
public abstract class CarriedTntStateMixin implements CarriedTntVisual.State {
    /**
     * Defaults to false, so any state that no one sets is drawn as not carried.
     */
    @Unique private boolean garnotec$carried;

    @Override
    public void garnotec$carried(final boolean carried) {
        this.garnotec$carried = carried;
    }

    @Override
    public boolean garnotec$carried() {
        return this.garnotec$carried;
    }
}
