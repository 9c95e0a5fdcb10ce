// Stand-in for Minecraft's submit node collector: records each submitted part with its pose and light.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;

public final class SubmitNodeCollector {
    private final List<Submitted> submitted = new ArrayList<>();

    public void submitModelPart(final ModelPart part, final PoseStack poses, final RenderType renderType,
            final int light, final int overlay, final Object sprite, final int tint, final int outlineColor) {
        // The overlay, sprite, tint and outline colour are dropped here, though Minecraft draws
        // with them.
        submitted.add(new Submitted(part, poses.last(), renderType, light));
    }

    public List<Submitted> submitted() {
        return submitted;
    }

    public record Submitted(ModelPart part, float[] pose, RenderType renderType, int light) {
    }
}
