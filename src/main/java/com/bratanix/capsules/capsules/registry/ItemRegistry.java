/*
 * Registers the mod's items in a deferred register under "capsules": block items for the scanner
 * and generator blocks, and two capsule items built from CapsuleItem. Each entry is created lazily
 * in its supplier, so the BlockRegistry lookups run only when the item registry fires.
 */
package com.bratanix.capsules.capsules.registry;

import com.bratanix.capsules.capsules.item.CapsuleItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemRegistry {


    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "capsules");

    public static final RegistryObject<Item> CAPSULE_SCANNER_ITEM =
            ITEMS.register("capsule_scanner",
                    () -> new BlockItem(BlockRegistry.CAPSULE_SCANNER.get(), new Item.Properties()));


    /**
     * CAPSULE and RECHARGEABLE_CAPSULE use the same class and the same m_41487_(1) property, so in
     * this registry they differ only by their id.
     */
    public static final RegistryObject<Item> CAPSULE =
            ITEMS.register("capsule",
                    () -> new CapsuleItem(new Item.Properties()
                            .m_41487_(1)));


    public static final RegistryObject<Item> CAPSULE_GENERATOR_ITEM =
            ITEMS.register("capsule_generator", () -> new BlockItem(BlockRegistry.CAPSULE_GENERATOR.get(), new Item.Properties()));

    public static final RegistryObject<Item> RECHARGEABLE_CAPSULE =
            ITEMS.register("rechargeable_capsule",
                    () -> new CapsuleItem(new Item.Properties()
                            .m_41487_(1)));




}
