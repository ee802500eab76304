// Stand-in for Minecraft's Screen: widgets, mouse clicks, typing and drawing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    public final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) { f_96539_ = title; }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.font;
        f_96543_ = width;
        f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /**
     * Always false here; Minecraft's screen closes on Escape and moves focus on Tab.
     */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }

    public boolean m_5534_(char c, int modifiers) {
        // Offers the character to each EditBox in turn, where Minecraft offers it only to the
        // focused widget.
        for (AbstractWidget w : widgets) if (w instanceof EditBox box && box.m_5534_(c, modifiers)) return true;
        return false;
    }

    public boolean m_6375_(double x, double y, int button) {
        for (AbstractWidget w : widgets) w.m_93692_(false);
        for (AbstractWidget w : widgets) {
            if (w.f_93624_ && w.isMouseOver(x, y)) {
                w.m_93692_(true);
                w.onClick();
                return true;
            }
        }
        return false;
    }

    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : widgets) if (w.f_93624_) w.render(g, f_96547_);
    }
}
