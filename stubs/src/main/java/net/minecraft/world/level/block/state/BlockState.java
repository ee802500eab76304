// Stand-in for Minecraft's BlockState: one state per block.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; }
    public boolean m_60713_(Block other) { return block == other; }
    /**
     * Only AIR counts here; Minecraft also counts cave air and void air.
     */
    public boolean m_60795_() { return block == Blocks.AIR; }
    public boolean m_155947_() { return block instanceof EntityBlock; }
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(block); }
}
