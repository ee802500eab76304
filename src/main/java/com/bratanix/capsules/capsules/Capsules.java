/*
 * Wires the mod together at load. The constructor attaches the deferred registers for blocks,
 * items, block entities, menus and creative tabs to the mod event bus, then adds two setup
 * listeners. Common setup queues the network packet registration. Client setup binds the scanner
 * and generator menu types to their screens. The registers are attached in the constructor so that
 * Forge fills them during its registry events, before either setup listener reads a RegistryObject
 * through get().
 */
package com.bratanix.capsules.capsules;

import com.bratanix.capsules.capsules.client.CapsuleGeneratorScreen;
import com.bratanix.capsules.capsules.client.CapsuleScannerScreen;
import com.bratanix.capsules.capsules.network.PacketHandler;
import com.bratanix.capsules.capsules.registry.BlockEntityRegistry;
import com.bratanix.capsules.capsules.registry.BlockRegistry;
import com.bratanix.capsules.capsules.registry.CreativeTabRegistry;
import com.bratanix.capsules.capsules.registry.ItemRegistry;
import com.bratanix.capsules.capsules.registry.MenuRegistry;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("capsules")
public class Capsules {
    public Capsules() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        BlockRegistry.BLOCKS.register(modEventBus);
        ItemRegistry.ITEMS.register(modEventBus);
        BlockEntityRegistry.BLOCK_ENTITIES.register(modEventBus);
        MenuRegistry.MENUS.register(modEventBus);
        CreativeTabRegistry.CREATIVE_MODE_TABS.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(PacketHandler::register);
    }

    private void clientSetup(FMLClientSetupEvent event) {
        // Forge fires setup listeners in parallel, so the screen bindings are queued to run on the
        // main thread.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(MenuRegistry.CAPSULE_SCANNER_MENU.get(), CapsuleScannerScreen::new);
            MenuScreens.m_96206_(MenuRegistry.CAPSULE_GENERATOR_MENU.get(), CapsuleGeneratorScreen::new);
        });
    }
}
