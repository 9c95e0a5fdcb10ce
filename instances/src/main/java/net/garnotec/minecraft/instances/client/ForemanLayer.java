/*
 * Reads a JSON model resource and bakes its parts into one model per skeleton bone, plus a
 * separate head-lamp group. Each group is drawn attached to the matching bone of the parent
 * skeleton model whenever the entity wears the Foreman helmet. bakeGeometry checks the schema and
 * bone names, load marks the lamp group as emissive and maps it to the head, and submit resolves
 * each piece's bone by name. Every piece is drawn inside its own pushed pose so that one piece's
 * transforms never reach the next.
 */
package net.garnotec.minecraft.instances.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.monster.skeleton.SkeletonModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/** Renders the Foreman's custom geometry on top of the skeleton model's bones. */
public final class ForemanLayer
        extends RenderLayer<SkeletonRenderState, SkeletonModel<SkeletonRenderState>> {
    /**
     * Filled in the field initializer, so a missing or malformed resource makes constructing the
     * layer throw.
     */
    private final List<Piece> pieces = load();

    /**
     * bone is one of the six skeleton bone names that submit can map; emissive pieces are drawn
     * with full-bright light.
     */
    private record Piece(String bone, Identifier texture, ModelPart geometry, boolean emissive) {
    }

    public ForemanLayer(final RenderLayerParent<SkeletonRenderState, SkeletonModel<SkeletonRenderState>> parent) {
        super(parent);
    }

    private static List<Piece> load() {
        // Try-with-resources closes the stream even when parsing throws.
        try (var stream = ForemanLayer.class.getResourceAsStream(
                "/assets/garnotec_instances/foreman/model.json")) {
            if (stream == null) {
                throw new IllegalStateException("Missing Foreman geometry");
            }
            final var root = JsonParser
                    .parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            final var out = new ArrayList<Piece>();
            // A single texture from the top-level texture field is shared by every piece.
            final var texture = Identifier.parse(root.get("texture").getAsString());
            // Only the headLamp group becomes emissive and is attached to the head bone; every
            // other group keeps its own name as the bone.
            bakeGeometry(root).forEach((group, geometry) -> out.add(new Piece(
                    group.equals("headLamp") ? "head" : group,
                    texture,
                    geometry,
                    group.equals("headLamp"))));
            // The list order follows the first appearance of each group in the parts array,
            // because bakeGeometry keeps insertion order.
            return List.copyOf(out);
        } catch (final IOException error) {
            throw new IllegalStateException("Cannot load Foreman geometry", error);
        }
    }

    static Map<String, ModelPart> bakeGeometry(final JsonObject root) {
        // Only schema version 2 is accepted.
        if (root.get("schemaVersion").getAsInt() != 2) {
            throw new IllegalStateException("Invalid Foreman geometry schema");
        }
        final var groups = new LinkedHashMap<String, MeshDefinition>();
        for (final var entry : root.getAsJsonArray("parts")) {
            final var part = entry.getAsJsonObject();
            final var from = part.getAsJsonArray("from");
            final var to = part.getAsJsonArray("to");
            final var pivot = part.getAsJsonArray("pivot");
            final var rotation = part.getAsJsonArray("rotation");
            final var uv = part.getAsJsonArray("uv");
            final var bone = part.get("bone").getAsString();
            // These are the names submit maps; hat is not one of them, so parts cannot target it.
            if (!Set.of("head", "body", "rightArm", "leftArm", "rightLeg", "leftLeg").contains(bone)) {
                throw new IllegalStateException("Unknown Foreman bone: " + bone);
            }
            final var emissive = part.has("emissive") && part.get("emissive").getAsBoolean();
            // Restricting emissive parts to the head guarantees that the headLamp group always
            // belongs to the head bone.
            if (emissive && !bone.equals("head")) {
                throw new IllegalStateException("Only helmet lamp is emissive");
            }
            // Emissive head parts get their own mesh, separate from the plain head mesh, so they
            // can be drawn with different light.
            final var mesh = groups.computeIfAbsent(emissive ? "headLamp" : bone, k -> new MeshDefinition());
            // Box sizes are to minus from on each axis; from [-4,0,-4] to [4,8,4] gives an 8 by 8
            // by 8 box starting at the from corner.
            final var cubes = CubeListBuilder.create()
                    .texOffs(uv.get(0).getAsInt(), uv.get(1).getAsInt())
                    .addBox(
                            from.get(0).getAsFloat(),
                            from.get(1).getAsFloat(),
                            from.get(2).getAsFloat(),
                            to.get(0).getAsFloat() - from.get(0).getAsFloat(),
                            to.get(1).getAsFloat() - from.get(1).getAsFloat(),
                            to.get(2).getAsFloat() - from.get(2).getAsFloat());
            // Degrees-to-radians factor of pi over 180, so a rotation of 90 becomes about 1.5708.
            final var radians = 0.017453292F;
            // Children are keyed by part name, so a repeated name within one group replaces the
            // earlier part.
            mesh.getRoot().addOrReplaceChild(
                    part.get("name").getAsString(),
                    cubes,
                    PartPose.offsetAndRotation(
                            pivot.get(0).getAsFloat(),
                            pivot.get(1).getAsFloat(),
                            pivot.get(2).getAsFloat(),
                            radians * rotation.get(0).getAsFloat(),
                            radians * rotation.get(1).getAsFloat(),
                            radians * rotation.get(2).getAsFloat()));
        }
        final var size = root.getAsJsonArray("textureSize");
        final var out = new LinkedHashMap<String, ModelPart>();
        // Every group is baked with the same texture size taken from textureSize.
        groups.forEach((bone, mesh) -> out.put(bone, LayerDefinition
                .create(mesh, size.get(0).getAsInt(), size.get(1).getAsInt()).bakeRoot()));
        return Collections.unmodifiableMap(out);
    }

    @Override
    public void submit(
            final PoseStack poses,
            final SubmitNodeCollector collector,
            final int light,
            final SkeletonRenderState state,
            final float yaw,
            final float pitch) {
        // Nothing is drawn unless the helmet matches and the entity is visible.
        if (!ForemanVisuals.matches(state.headEquipment) || state.isInvisible) {
            return;
        }
        final var model = getParentModel();
        // Computed once per call and shared by every piece.
        final var overlay = LivingEntityRenderer.getOverlayCoords(state, 0F);
        for (final var piece : pieces) {
            final var bone = switch (piece.bone) {
                case "head" -> model.head;
                case "body" -> model.body;
                case "rightArm" -> model.rightArm;
                case "leftArm" -> model.leftArm;
                case "rightLeg" -> model.rightLeg;
                case "leftLeg" -> model.leftLeg;
                // Not reached for baked pieces, because bakeGeometry rejects other bones and load
                // maps headLamp to head.
                default -> throw new IllegalStateException("Unknown Foreman bone: " + piece.bone);
            };
            poses.pushPose();
            // Applying the root and then the bone transform makes each piece follow the animated
            // bone.
            model.root().translateAndRotate(poses);
            bone.translateAndRotate(poses);
            collector.submitModelPart(
                    piece.geometry,
                    poses,
                    RenderTypes.entityCutout(piece.texture),
                    piece.emissive ? 0x00f000f0 : light,
                    overlay,
                    null,
                    -1,
                    state.outlineColor);
            poses.popPose();
        }
    }
}
