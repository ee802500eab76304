// Stand-in for Minecraft's IntTag: an int NBT value (also holds booleans and counts here).
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    public static IntTag m_128679_(int value) { return new IntTag(value); }

    @Override public Tag m_6426_() { return this; }
}
