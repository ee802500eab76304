// Stand-in for Minecraft's ParticleTypes: the one particle the mod draws, named by its id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final ResourceLocation f_123755_ = new ResourceLocation("minecraft", "happy_villager");
}
