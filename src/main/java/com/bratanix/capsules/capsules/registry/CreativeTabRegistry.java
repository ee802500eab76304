/*
 * Registers one creative tab in the "capsules" namespace. Its icon is a scanner item stack, its
 * title comes from the "creativetab.capsules_tab" translation key, and its contents are filled by
 * the lambda passed to m_257501_. Every item lookup sits in a supplier or a lambda, so each runs
 * only after the ItemRegistry entries are registered.
 */
package com.bratanix.capsules.capsules.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class CreativeTabRegistry {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(
                    Registries.f_279569_,
                    "capsules"
            );


    public static final RegistryObject<CreativeModeTab> CAPSULES_TAB =
            CREATIVE_MODE_TABS.register(
                    "capsules_tab",
                    () -> CreativeModeTab.builder()
                            .m_257737_(() -> new ItemStack(ItemRegistry.CAPSULE_SCANNER_ITEM.get()))
                            .m_257941_(Component.m_237115_("creativetab.capsules_tab"))
                            .m_257501_((parameters, output) -> {
                                        // Items appear in the tab in this order; the generator
                                        // item and the rechargeable capsule are not added to it.
                                        output.m_246326_(ItemRegistry.CAPSULE_SCANNER_ITEM.get());
                                        output.m_246326_(ItemRegistry.CAPSULE.get());
                                    }

                            )
                            .m_257652_()
            );
}
