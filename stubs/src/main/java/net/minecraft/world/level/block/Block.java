// Stand-in for Minecraft's block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    public Block(final Properties properties) {
        super(properties);
    }

    /** Takes pixels, 16 to a block. */
    public static VoxelShape box(final double minX, final double minY, final double minZ,
            final double maxX, final double maxY, final double maxZ) {
        // Minecraft throws when a minimum exceeds its maximum, but this stub builds a box from any
        // bounds.
        return new VoxelShape(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16);
    }
}
