/*
 * Draws skeletons through one shared SkeletonRenderer and its model, so that after each call the
 * foreman layer's submitted parts and the model's bone flags can be inspected. It then checks the
 * geometry loader, the sitting villager pose, a pillager's TNT hold, and the carried TNT render
 * values. PoseStack here keeps summed offsets and angles, x, y, z then xRot, yRot, zRot, and that
 * is what the pose() arrays are compared against. Because the model is shared, a draw must set
 * bone state both ways, or a foreman draw would leak into the plain skeleton checks.
 */
package net.garnotec.minecraft.instances.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.monster.skeleton.SkeletonModel;
import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.client.renderer.entity.state.TntRenderState;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.monster.illager.AbstractIllager.IllagerArmPose;
import net.minecraft.world.entity.monster.illager.Pillager;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Visuals drawn through the mixins; the skeleton renderer is built as the game builds it. */
class VisualsTest {
    private final SkeletonRenderer renderer = new SkeletonRenderer(new EntityRendererProvider.Context(
            Map.of(ModelLayers.SKELETON, SkeletonModel.createBodyLayer())));
    /**
     * The renderer's own model, so the bone flags and angles it sets during submit are read back
     * here.
     */
    private final SkeletonModel<SkeletonRenderState> model = renderer.getModel();

    @Test
    void foremanPiecesAreDrawnOnTheirBonesWithAFullBrightLamp() {
        final var state = foreman();
        // An ordinary packed light value, so the lamp's full-bright 0x00f000f0 can be told apart
        // from the input.
        state.lightCoords = 0x00500050;
        final var poses = new PoseStack();
        final var collector = new SubmitNodeCollector();
        renderer.submit(state, poses, collector);
        final var drawn = collector.submitted();
        // Groups in first-appearance order: head, the lamp on the head, body, right arm, left arm.
        assertEquals(5, drawn.size());
        // getChild fails for an absent child, so these calls check that group 0 holds the head
        // with its brim and group 1 holds the lamp.
        drawn.get(0).part().getChild("brim");
        drawn.get(1).part().getChild("lamp");
        assertEquals(0x00f000f0, drawn.get(1).light());
        assertEquals(0x00500050, drawn.get(0).light());
        // Group 4, the left arm, is offset by 5/16 on x and 2/16 on y, with no rotation.
        assertArrayEquals(new float[]{5F / 16F, 2F / 16F, 0F, 0F, 0F, 0F}, drawn.get(4).pose(), 1E-6F);
        // One push per group, and depth back at 0, shows every push was popped.
        assertEquals(5, poses.pushes());
        assertEquals(0, poses.depth());

        final var invisible = foreman();
        invisible.isInvisible = true;
        assertTrue(draw(invisible).isEmpty());
        // A skeleton without the foreman helmet submits nothing at all.
        assertTrue(draw(new SkeletonRenderState()).isEmpty());
    }

    @Test
    void foremanHidesNativeBonesAndWindsUpWhileAPlainSkeletonStaysVanilla() {
        final var angry = foreman();
        angry.isAggressive = true;
        final var drawn = draw(angry);
        // While a foreman is drawn every vanilla bone is skipped, so only the foreman's own pieces
        // appear.
        assertTrue(bones().allMatch(bone -> bone.skipDraw));
        // When aggressive, the right arm group at index 3 takes the opposite x offset of the left
        // and is rotated -2.5, -0.25, 0.18, and the left arm bone takes xRot -0.9.
        assertArrayEquals(new float[]{-5F / 16F, 2F / 16F, 0F, -2.5F, -0.25F, 0.18F}, drawn.get(3).pose(), 1E-6F);
        assertEquals(-0.9F, model.leftArm.xRot);

        final var plain = new SkeletonRenderState();
        plain.isAggressive = true;
        draw(plain);
        // After the plain draw the skip flags are all cleared again, and the arm takes the vanilla
        // aggressive angle of -pi/2.
        assertTrue(bones().noneMatch(bone -> bone.skipDraw));
        assertEquals(-(float) Math.PI / 2F, model.rightArm.xRot);
        draw(foreman());
        // A calm foreman sets rightArm xRot back to 0, so no angle from an earlier draw remains.
        assertEquals(0F, model.rightArm.xRot);
    }

    @Test
    void badGeometryIsRefused() {
        // The template varies schemaVersion, bone and emissive. Each bad case changes one of them
        // from schema 2, head, not emissive: schema 1, the unknown bone tail, and an emissive part
        // on body.
        final var part = "{\"schemaVersion\": %d, \"textureSize\": [64, 32], \"parts\": [{\"bone\": \"%s\", "
                + "\"name\": \"a\", \"emissive\": %b, \"from\": [0, 0, 0], \"to\": [1, 1, 1], "
                + "\"pivot\": [0, 0, 0], \"rotation\": [0, 0, 0], \"uv\": [0, 0]}]}";
        for (final var bad : List.of(part.formatted(1, "head", false), part.formatted(2, "tail", false),
                part.formatted(2, "body", true))) {
            assertThrows(IllegalStateException.class,
                    () -> ForemanLayer.bakeGeometry(JsonParser.parseString(bad).getAsJsonObject()), bad);
        }
    }

    @Test
    void sittingVillagerIsLoweredWithLegsForwardAndAStandingOneIsNot() {
        final var model = new VillagerModel(LayerDefinition.create(VillagerModel.createBodyModel(), 64, 64).bakeRoot());
        final var state = new VillagerRenderState();
        state.pose = Pose.SITTING;
        model.setupAnim(state);
        final var root = model.root();
        // Sitting lowers the root by 12 and turns the right leg to -pi/2; the left leg yaw and the
        // jacket scale are asserted as exact values.
        assertEquals(12F, root.y);
        assertEquals(-(float) Math.PI / 2F, root.getChild("right_leg").xRot);
        assertEquals(-0.1F, root.getChild("left_leg").yRot);
        assertEquals(0.58536583F, root.getChild("body").getChild("jacket").yScale);
        state.pose = Pose.STANDING;
        model.setupAnim(state);
        // A following standing call on the same model puts the root and the leg back to 0.
        assertEquals(0F, root.y);
        assertEquals(0F, root.getChild("right_leg").xRot);
    }

    @Test
    void pillagerHoldingTntHoldsItLikeACrossbowWithNoMainHandItemDrawn() {
        final var bomber = holding(new Pillager(), Items.TNT);
        bomber.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.CARVED_PUMPKIN));
        // TNT in the main hand gives the crossbow hold, while an empty-handed pillager stays
        // neutral.
        assertEquals(IllagerArmPose.CROSSBOW_HOLD, bomber.getArmPose());
        assertEquals(IllagerArmPose.NEUTRAL, new Pillager().getArmPose());
        final var state = extract(bomber);
        // The TNT is not drawn as the main hand item, while the left hand item state is still
        // filled.
        assertTrue(state.getMainHandItemState().isEmpty());
        assertFalse(state.leftHandItemState.isEmpty());
        assertFalse(extract(holding(new Pillager(), Items.CROSSBOW)).getMainHandItemState().isEmpty());
        // Only that pairing hides it: a pillager's crossbow and a skeleton's TNT are still drawn.
        assertFalse(extract(holding(new Skeleton(), Items.TNT)).getMainHandItemState().isEmpty());
    }

    @Test
    void tntStateCarriesTheFlagAndTheVisualPolicyFollowsIt() {
        // CarriedTntVisual.State is added to TntRenderState by a mixin, so the cast goes through
        // Object to satisfy the compiler.
        final var state = (CarriedTntVisual.State) (Object) new TntRenderState();
        assertFalse(state.garnotec$carried());
        state.garnotec$carried(true);
        assertTrue(state.garnotec$carried());
        // When not carried, an input fuse of 40 becomes 1205; when carried, 40 passes through
        // unchanged. Carried scale is 0.8, otherwise 1.
        assertEquals(1_205F, CarriedTntVisual.fuse(false, 40F));
        assertEquals(40F, CarriedTntVisual.fuse(true, 40F));
        assertEquals(0.8F, CarriedTntVisual.scale(true));
        assertEquals(1F, CarriedTntVisual.scale(false));
    }

    private static SkeletonRenderState foreman() {
        final var helmet = new ItemStack(Items.CARVED_PUMPKIN);
        // The item model id on a carved pumpkin helmet is what marks this state as a foreman.
        helmet.set(DataComponents.ITEM_MODEL, Identifier.parse("garnotec_instances:foreman_helmet"));
        final var state = new SkeletonRenderState();
        state.headEquipment = helmet;
        return state;
    }

    /**
     * A fresh pose stack and collector per call, so only this draw's submissions are returned.
     */
    private List<SubmitNodeCollector.Submitted> draw(final SkeletonRenderState state) {
        final var collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector);
        return collector.submitted();
    }

    private Stream<ModelPart> bones() {
        // The seven vanilla parts whose skipDraw flags the foreman draw toggles.
        return Stream.of(model.head, model.hat, model.body, model.rightArm, model.leftArm, model.rightLeg, model.leftLeg);
    }

    private static <T extends LivingEntity> T holding(final T entity, final Item item) {
        entity.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        return entity;
    }

    private static ArmedEntityRenderState extract(final LivingEntity entity) {
        final var state = new ArmedEntityRenderState();
        // Fills a fresh state from the entity with partial tick 0, so the hand items come straight
        // from setItemInHand.
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, new ItemModelResolver(), 0F);
        return state;
    }
}
