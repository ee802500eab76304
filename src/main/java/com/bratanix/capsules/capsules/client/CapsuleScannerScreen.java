/*
 * Client screen for a scanner block where the player sets a radius, a name and an exclusion text,
 * toggles an ignore-floating flag, and then saves or generates. Both buttons go through
 * enviarPaquete. It clamps the radius to 1 to 16, writes the clamped value back into the box, and
 * sends a ScannerActionPacket with the menu's pos, action id 0 (save) or 1 (generate) and the
 * current widget values. The flag exists only on this screen and is read each time a packet is
 * built; generate also closes the screen after sending.
 */
package com.bratanix.capsules.capsules.client;

import com.bratanix.capsules.capsules.menu.CapsuleScannerMenu;
import com.bratanix.capsules.capsules.network.PacketHandler;
import com.bratanix.capsules.capsules.network.ScannerActionPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import org.lwjgl.glfw.GLFW;

public class CapsuleScannerScreen extends AbstractContainerScreen<CapsuleScannerMenu> {

    private EditBox radiusBox;
    private EditBox ignoredBlocksBox;
    // Cuadro de texto para el nombre
    private EditBox nameBox;
    /**
     * Starts false on every open, which matches the off label the button is created with.
     */
    private boolean ignoreFloating = false;

    public CapsuleScannerScreen(CapsuleScannerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // The panel is 176 wide, and every widget and label position is an offset from the
        // centered corner.
        this.f_97726_ = 176;
        // Altura 180 para que quepa todo
        this.f_97727_ = 180;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int relX = (this.f_96543_ - this.f_97726_) / 2;
        int relY = (this.f_96544_ - this.f_97727_) / 2;

        // Cuadro Radio (y: +20)
        radiusBox = new EditBox(this.f_96547_, relX + 62, relY + 20, 50, 15, Component.m_237115_("gui.capsules.scanner.radius_placeholder"));
        // The default of "5" matches the fallback enviarPaquete uses for empty or invalid input.
        radiusBox.m_94144_("5");
        this.m_142416_(radiusBox);

        // Cuadro de texto para el Nombre (Justo abajo del Radio, y: +40)
        nameBox = new EditBox(this.f_96547_, relX + 62, relY + 40, 100, 15, Component.m_237115_("gui.capsules.scanner.name_placeholder"));
        // The suffix is Math.random() * 1000 truncated, so it ranges from 0 to 999. For example,
        // 0.4237 gives "Estructura-423".
        nameBox.m_94144_("Estructura-" + (int)(Math.random() * 1000)); // Nombre por defecto
        this.m_142416_(nameBox);

        // Botón Flotantes (y: +60)
        Button floatBtn = Button.m_253074_(Component.m_237115_("gui.capsules.scanner.ignore_floating.off"), (button) -> {
            // Flips the flag and relabels the button, so the label always shows the value the next
            // packet will send.
            ignoreFloating = !ignoreFloating;
            button.m_93666_(Component.m_237115_(ignoreFloating ? "gui.capsules.scanner.ignore_floating.on" : "gui.capsules.scanner.ignore_floating.off"));
        }).m_252987_(relX + 38, relY + 60, 100, 20).m_253136_();
        this.m_142416_(floatBtn);

        // Cuadro Ignorados (y: +95)
        ignoredBlocksBox = new EditBox(this.f_96547_, relX + 38, relY + 95, 100, 15, Component.m_237115_("gui.capsules.scanner.exclude_placeholder"));
        // An empty exclusion text is sent as is when nothing is typed.
        ignoredBlocksBox.m_94144_("");
        this.m_142416_(ignoredBlocksBox);

        // Botón GUARDAR (y: +120)
        Button saveBtn = Button.m_253074_(Component.m_237115_("gui.capsules.scanner.save"), (button) -> {
            // Save keeps the screen open, so the player can adjust the fields and send again.
            enviarPaquete(0);
        }).m_252987_(relX + 38, relY + 120, 100, 20).m_253136_();
        this.m_142416_(saveBtn);

        // Botón GENERAR (y: +145)
        Button generateBtn = Button.m_253074_(Component.m_237115_("gui.capsules.scanner.generate"), (button) -> {
            enviarPaquete(1);
            // The packet is sent before the container closes, so it is built from the fields while
            // they still exist.
            this.f_96541_.f_91074_.m_6915_();
        }).m_252987_(relX + 38, relY + 145, 100, 20).m_253136_();
        this.m_142416_(generateBtn);
    }

    private void enviarPaquete(int actionId) {
        int inputRadius = 5;
        try {
            String val = radiusBox.m_94155_();
            // Empty or non-numeric text falls back to 5. For example, "" gives 5, "abc" gives 5,
            // and "12" gives 12.
            inputRadius = (val == null || val.isEmpty()) ? 5 : Integer.parseInt(val);
        } catch (NumberFormatException e) { inputRadius = 5; }

        // Clamps the radius to 1 through 16. For example, 40 becomes 16, and 0 or -2 becomes 1.
        int safeRadius = Math.min(Math.max(inputRadius, 1), 16);
        // Rewrites the box only when clamping changed the value, so the player sees the radius
        // that was actually sent.
        if (inputRadius != safeRadius) {
            radiusBox.m_94144_(String.valueOf(safeRadius));
        }

        // Enviamos también el nombre al servidor
        PacketHandler.INSTANCE.sendToServer(new ScannerActionPacket(this.f_97732_.pos, actionId, safeRadius, ignoreFloating, ignoredBlocksBox.m_94155_(), nameBox.m_94155_()));
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.f_96541_.f_91074_.m_6915_();
            return true;
        }

        // All three boxes are asked in order until one returns true. The short-circuit means the
        // later boxes are skipped once an earlier one takes the key.
        if (ignoredBlocksBox.m_93696_() || radiusBox.m_93696_() || nameBox.m_93696_()) {
            boolean handled = ignoredBlocksBox.m_7933_(keyCode, scanCode, modifiers) ||
                              radiusBox.m_7933_(keyCode, scanCode, modifiers) ||
                              nameBox.m_7933_(keyCode, scanCode, modifiers);

            // Consumes a key that matches this key mapping, so the base class does not act on it
            // while a box has focus.
            if (this.f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode)) {
                return true;
            }

            if (handled) return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        // A one-pixel dark border with a light fill. The screen draws no slot frames of its own.
        graphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, 0xFF555555);
        graphics.m_280509_(x + 1, y + 1, x + this.f_97726_ - 1, y + this.f_97727_ - 1, 0xFFC6C6C6);
    }

    /**
     * Left empty so the base class draws no default labels; m_88315_ draws its own text instead.
     */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {}

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Background, then the base class widgets, then tooltips, then the custom labels are drawn
        // on top.
        this.m_280273_(graphics);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        this.m_280072_(graphics, mouseX, mouseY);

        int relX = (this.f_96543_ - this.f_97726_) / 2;
        int relY = (this.f_96544_ - this.f_97727_) / 2;

        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.capsules.scanner.title"), relX + 8, relY + 6, 0x404040, false);

        // Each label sits a few pixels below the top of the widget it names. For example, the
        // radius label is at y 24, level with the box that spans 20 to 35.
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.capsules.scanner.radius"), relX + 25, relY + 24, 0x404040, false);

        // Texto indicando para qué es el nombre
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.capsules.scanner.name"), relX + 20, relY + 44, 0x404040, false);

        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.capsules.scanner.exclude"), relX + 38, relY + 83, 0x404040, false);
    }
}
