// Stand-in for Minecraft's primed TNT render state.
package net.minecraft.client.renderer.entity.state;

public class TntRenderState extends EntityRenderState {
}
