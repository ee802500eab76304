// Stand-in for Minecraft's DimensionDataStorage: one SavedData per name, loaded from and saved to a name->tag store.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, CompoundTag> store;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> store) { this.store = store; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> store.containsKey(n) ? load.apply(store.get(n)) : create.get());
    }

    public void save() {
        cache.forEach((name, data) -> {
            // Stores the bare tag in this in-memory map, where Minecraft writes one file per name
            // and wraps the tag with a data version.
            if (data.isDirty()) store.put(name, data.m_7176_(new CompoundTag()));
            data.setDirty(false);
        });
    }
}
