/*
 * Declares the mod's block entity types in a deferred register under the "capsules" namespace.
 * Each type pairs a block entity constructor, for the scanner or the generator, with its block
 * from BlockRegistry. The suppliers run only when Forge fires the block entity type registry,
 * which comes after blocks exist, so the BlockRegistry lookups resolve at that point.
 */
package com.bratanix.capsules.capsules.registry;

import com.bratanix.capsules.capsules.blockentity.CapsuleGeneratorBlockEntity;
import com.bratanix.capsules.capsules.blockentity.CapsuleScannerBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockEntityRegistry {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "capsules");

    /**
     * Only the CAPSULE_SCANNER block is passed, so this type is tied to that one block; its
     * registry id is "capsule_scanner_be", while the generator type below uses
     * "capsule_generator".
     */
    public static final RegistryObject<BlockEntityType<CapsuleScannerBlockEntity>> CAPSULE_SCANNER_BE =
            BLOCK_ENTITIES.register("capsule_scanner_be", () ->
                    BlockEntityType.Builder.m_155273_(CapsuleScannerBlockEntity::new,
                            BlockRegistry.CAPSULE_SCANNER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<CapsuleGeneratorBlockEntity>> CAPSULE_GENERATOR_BE =
            BLOCK_ENTITIES.register("capsule_generator", () ->
                    BlockEntityType.Builder.m_155273_(CapsuleGeneratorBlockEntity::new,
                            BlockRegistry.CAPSULE_GENERATOR.get()).m_58966_(null));
}
