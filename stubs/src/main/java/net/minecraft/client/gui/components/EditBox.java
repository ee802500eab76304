// Stand-in for Minecraft's EditBox: a text field of up to 32 characters; typing and backspace go to it while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public void m_94144_(String value) { this.value = value; }
    public String m_94155_() { return value; }

    public boolean m_5534_(char c, int modifiers) {
        if (!f_93624_ || !m_93696_()) return false;
        if (value.length() < 32) value += c;
        return true;
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only backspace is handled, removing the last character; Minecraft's EditBox also handles
        // delete, arrows, selection and clipboard keys at the cursor.
        if (!f_93624_ || !m_93696_() || keyCode != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (!value.isEmpty()) value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override public void render(GuiGraphics g, Font font) {
        g.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        g.m_280056_(font, value, x + 4, y + (height - 8) / 2, 0xE0E0E0, true);
    }
}
