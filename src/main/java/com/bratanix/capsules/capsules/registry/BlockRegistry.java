/*
 * Holds the mod's two block entries in a deferred register. Each supplier builds its block from
 * BlockBehaviour.Properties.m_284310_() only when Forge fires block registration, after Capsules
 * has attached BLOCKS to the mod bus.
 */
package com.bratanix.capsules.capsules.registry;

import com.bratanix.capsules.capsules.block.CapsuleGeneratorBlock;
import com.bratanix.capsules.capsules.block.CapsuleScannerBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockRegistry {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "capsules");

    public static final RegistryObject<Block> CAPSULE_SCANNER =
            BLOCKS.register("capsule_scanner",
                    () -> new CapsuleScannerBlock(BlockBehaviour.Properties.m_284310_()));

    public static final RegistryObject<Block> CAPSULE_GENERATOR =
            BLOCKS.register("capsule_generator",
                    () -> new CapsuleGeneratorBlock(BlockBehaviour.Properties.m_284310_()));
}
