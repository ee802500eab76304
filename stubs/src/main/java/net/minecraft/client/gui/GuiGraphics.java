// Stand-in for Minecraft's GuiGraphics: paints on an image the host can write to a PNG, and keeps the drawn texts.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;
    public final List<String> texts = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public int m_280614_(Font font, Component text, int x, int y, int colour, boolean shadow) { return m_280056_(font, text.getString(), x, y, colour, shadow); }

    public int m_280056_(Font font, String text, int x, int y, int colour, boolean shadow) {
        // Only §c sets a colour, other § codes are stripped, and shadow is ignored; Minecraft
        // applies every formatting code and draws the shadow.
        if (text.contains("§c")) colour = 0xFF5555;
        text = text.replaceAll("§.", "");
        texts.add(text);
        g.setColor(new Color(colour | 0xFF000000, true));
        g.drawString(text, x, y + 8);
        return x + font.m_92895_(text);
    }

    public void save(File file) throws IOException { ImageIO.write(image, "png", file); }
}
