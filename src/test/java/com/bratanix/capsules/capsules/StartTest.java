/*
 * Checks what loading the mod registers: its blocks, items, block entity types, menus and creative
 * tab in the listed order, the tab's contents, the network channel's two packet types and the
 * screens bound to both menus. Creating a Host runs the one-time mod load first.
 */
package com.bratanix.capsules.capsules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bratanix.capsules.capsules.registry.CreativeTabRegistry;
import com.bratanix.capsules.capsules.registry.MenuRegistry;

import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;

class StartTest {
    /**
     * Keeps only ids in the capsules namespace, which leaves out the minecraft blocks and items
     * that Host registers.
     */
    static List<String> ids(ForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.namespace().equals("capsules")).map(ResourceLocation::toString).toList();
    }

    @Test
    void loadingTheModRegistersEverything() {
        new Host();
        assertEquals(List.of("capsules:capsule_scanner", "capsules:capsule_generator"), ids(ForgeRegistries.BLOCKS));
        assertEquals(List.of("capsules:capsule_scanner", "capsules:capsule", "capsules:capsule_generator", "capsules:rechargeable_capsule"), ids(ForgeRegistries.ITEMS));
        assertEquals(List.of("capsules:capsule_scanner_be", "capsules:capsule_generator"), ids(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(List.of("capsules:capsule_scanner_menu", "capsules:capsule_generator_menu"), ids(ForgeRegistries.MENU_TYPES));
        assertEquals(List.of("capsules:capsules_tab"), ids(ForgeRegistries.CREATIVE_MODE_TABS));
        // The tab lists only the scanner and the single-use capsule; the generator and the
        // rechargeable capsule are registered but not shown there.
        assertEquals(List.of("capsules:capsule_scanner", "capsules:capsule"),
                CreativeTabRegistry.CAPSULES_TAB.get().getDisplayItems().stream().map(i -> ForgeRegistries.ITEMS.getKey(i).toString()).toList());
        var channel = NetworkRegistry.CHANNELS.stream().filter(c -> c.name.toString().equals("capsules:main")).findFirst().orElseThrow();
        // Both packet types are registered on capsules:main, the scanner's first.
        assertEquals(List.of("ScannerActionPacket", "GeneratorActionPacket"), channel.messages.keySet().stream().map(Class::getSimpleName).toList());
        assertEquals(Set.of(MenuRegistry.CAPSULE_SCANNER_MENU.get(), MenuRegistry.CAPSULE_GENERATOR_MENU.get()), MenuScreens.SCREENS.keySet());
    }
}
