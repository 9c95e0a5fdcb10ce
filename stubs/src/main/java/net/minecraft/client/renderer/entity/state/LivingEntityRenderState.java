// Stand-in for Minecraft's living entity render state.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;

public class LivingEntityRenderState extends EntityRenderState {
    public float yRot;
    public float xRot;
    public Pose pose = Pose.STANDING;
    public ItemStack headEquipment = ItemStack.EMPTY;
    public boolean hasRedOverlay;

    public boolean hasPose(final Pose pose) {
        return this.pose == pose;
    }
}
