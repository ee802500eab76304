/*
 * Registers the scanner and generator menu types in a deferred register under "capsules".
 * IForgeMenuType.create wraps each constructor as a factory that also receives a FriendlyByteBuf,
 * so the client can build the menu from extra data the server sends when it opens it. Each menu
 * constructor must therefore take a window id, the player's inventory and that buffer.
 */
package com.bratanix.capsules.capsules.registry;

import com.bratanix.capsules.capsules.menu.CapsuleGeneratorMenu;
import com.bratanix.capsules.capsules.menu.CapsuleScannerMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MenuRegistry {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "capsules");

    public static final RegistryObject<MenuType<CapsuleScannerMenu>> CAPSULE_SCANNER_MENU =
            MENUS.register("capsule_scanner_menu", () ->
                    IForgeMenuType.create(CapsuleScannerMenu::new));


    public static final RegistryObject<MenuType<CapsuleGeneratorMenu>> CAPSULE_GENERATOR_MENU =
            MENUS.register("capsule_generator_menu", () ->
                    IForgeMenuType.create(CapsuleGeneratorMenu::new));


}
