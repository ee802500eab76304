// Stand-in for Minecraft's TagKey: a tag's registry and id; the host binds its members as a datapack would.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<T> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new HashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<T> registry, ResourceLocation location) { return new TagKey<>(registry, location); }

    @SafeVarargs
    public static <T> void bind(TagKey<T> tag, T... members) { MEMBERS.computeIfAbsent(tag, k -> new HashSet<>()).addAll(List.of(members)); }

    public boolean contains(Object member) { return MEMBERS.getOrDefault(this, Set.of()).contains(member); }
}
