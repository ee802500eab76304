// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

public record KeyMapping(int key) {
    public boolean m_90832_(int keyCode, int scanCode) { return keyCode == key; }
}
