// Stand-in for Minecraft's Items: only the fuel items the generator names, registered under their ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_151052_ = item("copper_ingot");
    public static final Item f_42416_ = item("iron_ingot");
    public static final Item f_42417_ = item("gold_ingot");
    public static final Item f_42415_ = item("diamond");
    public static final Item f_151000_ = item("copper_block");
    public static final Item f_41913_ = item("iron_block");
    public static final Item f_41912_ = item("gold_block");
    public static final Item f_41959_ = item("diamond_block");

    private static Item item(String id) { return ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), new Item(new Item.Properties())); }
}
