// Stand-in for Minecraft's SoundEvents: the two sounds the mod plays, named by their ids.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final ResourceLocation f_11913_ = new ResourceLocation("minecraft", "block.beacon.activate");
    public static final ResourceLocation f_12374_ = new ResourceLocation("minecraft", "block.beacon.deactivate");
}
