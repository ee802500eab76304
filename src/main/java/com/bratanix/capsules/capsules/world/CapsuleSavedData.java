package com.bratanix.capsules.capsules.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class CapsuleSavedData extends SavedData {

    // Map of player UUIDs to their lists of saved structures
    private final Map<UUID, List<CompoundTag>> playerStructures = new HashMap<>();

    /**
     * Anything other than a ServerLevel gets a new, empty instance on every call, so changes made
     * through it are never stored.
     */
    public static CapsuleSavedData get(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            DimensionDataStorage storage = serverLevel.m_7654_().m_129783_().m_8895_();
            // This name keys the stored data. Renaming it leaves earlier saved structures unread.
            return storage.m_164861_(CapsuleSavedData::load, CapsuleSavedData::new, "capsules_player_profiles");
        }
        return new CapsuleSavedData();
    }

    // Retrieve a player's saved structure list, creating it if absent
    public List<CompoundTag> getStructuresForPlayer(UUID playerUUID) {
        // Returns the stored list itself, so callers change saved state directly. A plain lookup
        // also adds an empty entry that is written out later.
        return playerStructures.computeIfAbsent(playerUUID, k -> new ArrayList<>());
    }

    // Load data from disk and map it back to player UUIDs
    public static CapsuleSavedData load(CompoundTag tag) {
        CapsuleSavedData data = new CapsuleSavedData();

        for (String key : tag.m_128431_()) {
            try {
                // The key is the player UUID as a string
                UUID uuid = UUID.fromString(key);
                ListTag list = tag.m_128437_(key, 10);  // 10 stands for CompoundTag

                List<CompoundTag> structures = data.getStructuresForPlayer(uuid);
                for (int i = 0; i < list.size(); i++) {
                    structures.add(list.m_128728_(i));
                }
            } catch (IllegalArgumentException e) {
                // Keys that are not valid UUIDs are skipped
            }
        }

        return data;
    }

    // Save data persistently, mapping player UUIDs as strings to lists of structures
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Each UUID becomes one top-level key, and empty lists are written too.
        for (Map.Entry<UUID, List<CompoundTag>> entry : playerStructures.entrySet()) {
            ListTag list = new ListTag();
            for (CompoundTag struct : entry.getValue()) {
                list.add(struct);
            }

            // Save the player's UUID as a string key
            tag.m_128365_(entry.getKey().toString(), list);
        }
        return tag;
    }
}
