// Stand-in for Minecraft's CompoundTag: named NBT values; getCompound/getList hand back the stored tag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private record UUIDTag(UUID value) implements Tag {
        @Override public Tag m_6426_() { return this; }
    }

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public void m_128365_(String key, Tag value) { tags.put(key, value); }
    public void m_128405_(String key, int value) { tags.put(key, new IntTag(value)); }
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }
    public void m_128379_(String key, boolean value) { m_128405_(key, value ? 1 : 0); }
    /**
     * Kept as its own tag kind, not Minecraft's four-int array, so m_128403_ sees only UUIDs put
     * here.
     */
    public void m_128362_(String key, UUID value) { tags.put(key, new UUIDTag(value)); }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * Ignores the element type, where Minecraft gives an empty list for a list of another type.
     */
    public ListTag m_128437_(String key, int type) { return tags.get(key) instanceof ListTag l ? l : new ListTag(); }
    public int m_128451_(String key) { return tags.get(key) instanceof IntTag i ? i.value() : 0; }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    public boolean m_128471_(String key) { return m_128451_(key) != 0; }
    public UUID m_128342_(String key) { return ((UUIDTag) tags.get(key)).value(); }
    public boolean m_128403_(String key) { return tags.get(key) instanceof UUIDTag; }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean isEmpty() { return tags.isEmpty(); }

    @Override public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
