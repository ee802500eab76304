// Stand-in for Forge's ForgeRegistry: id <-> object, in registration order.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> {
    public final ResourceKey<T> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byObject = new IdentityHashMap<>();

    public ForgeRegistry(ResourceKey<T> key) { this.key = key; }

    /**
     * Accepts entries at any time, while Forge locks its registries once registration is over and
     * refuses later entries.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        byObject.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) { return byObject.get(value); }
    public T getValue(ResourceLocation id) { return byId.get(id); }
    public Set<ResourceLocation> getKeys() { return byId.keySet(); }
}
