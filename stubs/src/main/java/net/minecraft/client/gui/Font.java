// Stand-in for Minecraft's Font: a fixed width per character; formatting codes take no room.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public int m_92895_(String text) { return text.replaceAll("§.", "").length() * CHAR_WIDTH; }
    public int m_92852_(Component text) { return m_92895_(text.getString()); }
}
