// Stand-in for Minecraft's Blocks: only air, the block of every empty position.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "air"), new Block(BlockBehaviour.Properties.m_284310_()));
}
