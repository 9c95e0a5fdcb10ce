// Stand-in for Minecraft's villager model: the parts that a pose changes.
package net.minecraft.client.model.npc;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;

public class VillagerModel extends EntityModel<VillagerRenderState> {
    public VillagerModel(final ModelPart root) {
        super(root);
    }

    public static MeshDefinition createBodyModel() {
        final var mesh = new MeshDefinition();
        final var root = mesh.getRoot();
        // Has no head, nose or arms, unlike Minecraft's villager mesh, and its jacket lacks the
        // half-pixel inflation Minecraft gives it.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 20)
                .addBox(-4F, 0F, -3F, 8F, 12F, 6F), PartPose.ZERO)
                .addOrReplaceChild("jacket", CubeListBuilder.create().texOffs(0, 38)
                        .addBox(-4F, 0F, -3F, 8F, 20F, 6F), PartPose.ZERO);
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 22)
                .addBox(-2F, 0F, -2F, 4F, 12F, 4F), PartPose.offset(-2F, 12F, 0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 22)
                .addBox(-2F, 0F, -2F, 4F, 12F, 4F), PartPose.offset(2F, 12F, 0F));
        return mesh;
    }

    /** Vanilla's head turn and leg swing are left out. */
    @Override
    public void setupAnim(final VillagerRenderState state) {
        super.setupAnim(state);
    }
}
