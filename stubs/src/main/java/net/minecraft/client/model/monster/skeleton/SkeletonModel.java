// Stand-in for Minecraft's skeleton model: the humanoid bones, with both arms raised while aggressive.
package net.minecraft.client.model.monster.skeleton;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;

public class SkeletonModel<S extends SkeletonRenderState> extends EntityModel<S> {
    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    public SkeletonModel(final ModelPart root) {
        super(root);
        head = root.getChild("head");
        hat = head.getChild("hat");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        final var mesh = new MeshDefinition();
        final var root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-4F, -8F, -4F, 8F, 8F, 8F), PartPose.ZERO)
                .addOrReplaceChild("hat", CubeListBuilder.create().texOffs(32, 0)
                        .addBox(-4F, -8F, -4F, 8F, 8F, 8F), PartPose.ZERO);
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 16)
                .addBox(-4F, 0F, -2F, 8F, 12F, 4F), PartPose.ZERO);
        for (final var side : new int[]{-1, 1}) {
            final var name = side < 0 ? "right_" : "left_";
            root.addOrReplaceChild(name + "arm", CubeListBuilder.create().texOffs(40, 16)
                    .addBox(-1F, -2F, -1F, 2F, 12F, 2F), PartPose.offset(5F * side, 2F, 0F));
            root.addOrReplaceChild(name + "leg", CubeListBuilder.create().texOffs(0, 16)
                    .addBox(-1F, 0F, -1F, 2F, 12F, 2F), PartPose.offset(2F * side, 12F, 0F));
        }
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(final S state) {
        // Only the arms change here; the head turn and limb swing of Minecraft's humanoid model
        // are not done.
        super.setupAnim(state);
        if (state.isAggressive) {
            rightArm.xRot = -(float) Math.PI / 2F;
            leftArm.xRot = -(float) Math.PI / 2F;
        }
    }
}
