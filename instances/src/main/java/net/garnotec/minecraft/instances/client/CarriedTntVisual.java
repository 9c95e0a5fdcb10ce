/*
 * Supplies TNT render values: unarmed TNT shows a fixed 1205 fuse instead of its native fuse, and
 * carried TNT draws at 0.8 scale.
 */
package net.garnotec.minecraft.instances.client;

/** Shared visual policy for carried TNT. */
public final class CarriedTntVisual {
    private CarriedTntVisual() {
    }

    public static float fuse(boolean armed, float nativeFuse) {
        return armed ? nativeFuse : 1_205F;
    }

    public static float scale(boolean carried) {
        return carried ? 0.8F : 1F;
    }

    /**
     * Carried flag that TNT state objects expose through a getter and setter pair.
     */
    public interface State {
        boolean garnotec$carried();

        void garnotec$carried(boolean carried);
    }
}
