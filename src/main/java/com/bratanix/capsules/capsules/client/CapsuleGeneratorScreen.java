/*
 * Client screen for a generator block that lists the blueprint tags held by the menu's block
 * entity and turns button clicks into GeneratorActionPacket messages. Each packet carries the
 * block position, a numeric action id (0 to 4), the selected index, a name and a charge count; the
 * screen itself only previews names and energy costs. currentIndex is shared by the arrow buttons,
 * the per-blueprint actions and the preview. Which widgets show depends on whether the menu's slot
 * at index 2 holds an item and whether the list is empty, and actualizarEstadoVisual recomputes
 * this after setup and on every m_181908_ call.
 */
package com.bratanix.capsules.capsules.client;

import com.bratanix.capsules.capsules.menu.CapsuleGeneratorMenu;
import com.bratanix.capsules.capsules.network.GeneratorActionPacket;
import com.bratanix.capsules.capsules.network.PacketHandler;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

public class CapsuleGeneratorScreen extends AbstractContainerScreen<CapsuleGeneratorMenu> {
    /**
     * Zero-based position in getBlueprints(). The arrows keep it within 0 to size-1 at click time,
     * but it is not reset when the list shrinks, so the preview checks it against the current
     * size.
     */
    private int currentIndex = 0;
    private EditBox renameBox;
    private EditBox chargeInputBox;
    private Button btnPrev, btnNext, btnSave;
    private Button btnGenNormal, btnGenRecharge, btnRename;
    private Button btnDoRecharge; // Botón de recarga (visible solo en modo recarga)

    public CapsuleGeneratorScreen(CapsuleGeneratorMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // The panel is 220 by 220, and every widget and drawing position is an offset from the
        // centered top-left corner derived from these two values.
        this.f_97726_ = 220;
        this.f_97727_ = 220;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centers the panel; for example, on a 480-wide screen relX is (480 - 220) / 2 = 130.
        int relX = (this.f_96543_ - this.f_97726_) / 2;
        int relY = (this.f_96544_ - this.f_97727_) / 2;

        // Action 0 sends no index, name or charges. The label is empty, and the disk icon drawn at
        // the end of m_88315_ lies inside this button's 18 by 18 area.
        btnSave = Button.m_253074_(Component.m_237113_(""), b -> enviar(0, 0, "", 0))
                .m_252987_(relX + 15, relY + 60, 18, 18).m_253136_();
        this.m_142416_(btnSave);

        btnPrev = Button.m_253074_(Component.m_237113_("<"), b -> { if (currentIndex > 0) currentIndex--; })
                .m_252987_(relX + 56, relY + 40, 14, 14).m_253136_();
        btnNext = Button.m_253074_(Component.m_237113_(">"), b -> {
            // The bound uses the live list size at click time. With an empty list, size-1 is -1,
            // so the index never advances.
            if (currentIndex < this.f_97732_.blockEntity.getBlueprints().size() - 1) currentIndex++;
        }).m_252987_(relX + 150, relY + 40, 14, 14).m_253136_();
        this.m_142416_(btnPrev);
        this.m_142416_(btnNext);

        renameBox = new EditBox(this.f_96547_, relX + 64, relY + 60, 64, 12, Component.m_237115_("gui.capsules.generator.rename_placeholder"));
        this.m_142416_(renameBox);

        // Action 3 sends the typed name for the selected index, and enviar clears the box
        // afterwards.
        btnRename = Button.m_253074_(Component.m_237115_("gui.capsules.generator.ok"), b -> enviar(3, currentIndex, renameBox.m_94155_(), 0))
                .m_252987_(relX + 132, relY + 59, 22, 14).m_253136_();
        this.m_142416_(btnRename);

        btnGenNormal = Button.m_253074_(Component.m_237115_("gui.capsules.generator.create_normal"), b -> enviar(1, currentIndex, "", 1))
                .m_252987_(relX + 56, relY + 78, 98, 14).m_253136_();
        this.m_142416_(btnGenNormal);

        chargeInputBox = new EditBox(this.f_96547_, relX + 56, relY + 98, 22, 14, Component.m_237115_("gui.capsules.generator.charges_placeholder"));
        // Defaults to one charge. getCharges reads this text both for the rechargeable actions and
        // for the cost preview.
        chargeInputBox.m_94144_("1");
        this.m_142416_(chargeInputBox);

        // Action 2 sends the selected index together with the parsed charge count.
        btnGenRecharge = Button.m_253074_(Component.m_237115_("gui.capsules.generator.create_rechargeable"), b -> enviar(2, currentIndex, "", getCharges()))
                .m_252987_(relX + 82, relY + 98, 72, 14).m_253136_();
        this.m_142416_(btnGenRecharge);

        // Ocupa la misma posición que btnGenRecharge; solo uno de los dos es visible
        btnDoRecharge = Button.m_253074_(Component.m_237115_("gui.capsules.generator.recharge"), b -> enviar(4, 0, "", getCharges()))
                .m_252987_(relX + 82, relY + 98, 72, 14).m_253136_();
        // The recharge button sends action 4 with index 0 instead of currentIndex. This is because
        // it works on the item in slot 2 rather than on a listed blueprint.
        this.m_142416_(btnDoRecharge);

        // Sets visibility right away, so the first frame already matches the slot and list state.
        actualizarEstadoVisual();
    }

    private int getCharges() {
        // Any unparsable text falls back to 1, and parsed values are floored at 1. For example,
        // "abc" gives 1, "0" or "-3" gives 1, and "5" gives 5.
        try { return Math.max(1, Integer.parseInt(chargeInputBox.m_94155_())); }
        catch (NumberFormatException e) { return 1; }
    }

    private void enviar(int id, int idx, String name, int charges) {
        // The block entity's position goes into every packet, so the server knows which generator
        // the action targets.
        PacketHandler.INSTANCE.sendToServer(new GeneratorActionPacket(this.f_97732_.blockEntity.m_58899_(), id, idx, name, charges));
        // Only the rename action clears its input; the other actions leave both boxes as typed.
        if (id == 3) {
            renameBox.m_94144_("");
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape closes through the client player instead of going to a focused box.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.f_96541_.f_91074_.m_6915_();
            return true;
        }

        // The boxes get keys only while one of them is focused. Otherwise the base class handles
        // the key normally.
        if (renameBox.m_93696_() || chargeInputBox.m_93696_()) {
            boolean handled = false;
            // Only the focused box receives the key, and the rename box is checked first.
            if (renameBox.m_93696_()) handled = renameBox.m_7933_(keyCode, scanCode, modifiers);
            else handled = chargeInputBox.m_7933_(keyCode, scanCode, modifiers);

            // Consumes a key that matches this key mapping, so the base class does not act on it
            // while the player is typing.
            if (this.f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode)) return true;
            if (handled) return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_181908_() {
        super.m_181908_();
        // Runs visibility again on every call, so the buttons follow changes to slot 2 and to the
        // list without reopening the screen.
        actualizarEstadoVisual();
    }

    private void actualizarEstadoVisual() {
        // Recharge mode is on whenever the slot at index 2 holds an item, even if the list has
        // entries.
        boolean isRechargeMode = this.f_97732_.f_38839_.get(2).m_6657_();
        List<CompoundTag> bps = this.f_97732_.blockEntity.getBlueprints();
        boolean hasData = !bps.isEmpty();

        // The per-blueprint controls show only with at least one blueprint and recharge mode off.
        // btnGenRecharge and btnDoRecharge share one spot and are never visible together.
        btnRename.f_93624_ = renameBox.f_93624_ = btnNext.f_93624_ = btnPrev.f_93624_ =
                btnGenNormal.f_93624_ = btnGenRecharge.f_93624_ = (hasData && !isRechargeMode);

        btnDoRecharge.f_93624_ = isRechargeMode;
        // The charge box is needed by both rechargeable actions. For example, with an empty list
        // and an empty slot, everything except btnSave is hidden.
        chargeInputBox.f_93624_ = hasData || isRechargeMode;
    }

    /**
     * Left empty so the base class draws no default labels; m_88315_ draws all the text itself.
     */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {}

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int relX = (this.f_96543_ - this.f_97726_) / 2, relY = (this.f_96544_ - this.f_97727_) / 2;
        // A one-pixel dark border is drawn first, then the light fill inset by one pixel on each
        // side.
        graphics.m_280509_(relX, relY, relX + f_97726_, relY + f_97727_, 0xFF555555);
        graphics.m_280509_(relX + 1, relY + 1, relX + f_97726_ - 1, relY + f_97727_ - 1, 0xFFC6C6C6);
        int dX = relX + 50, dY = relY + 30;
        // Dark 120 by 90 display area at offset (50, 30). It is drawn before the slot frames and
        // widgets that sit on top of it.
        graphics.m_280509_(dX, dY, dX + 120, dY + 90, 0xFF202020);
        graphics.m_280509_(dX + 1, dY + 1, dX + 119, dY + 89, 0xFF103010);

        // Frames are drawn only for three single slots at fixed offsets; the item stacks
        // themselves are drawn by the base class.
        drawSlot(graphics, relX + 16, relY + 40);
        drawSlot(graphics, relX + 188, relY + 40);
        drawSlot(graphics, relX + 16, relY + 94);
        // A 3 by 9 grid stepping 18 pixels from (29, 138), plus a row of nine at y 196. For
        // example, the ninth column starts at relX + 29 + 8 * 18 = relX + 173.
        for (int i = 0; i < 3; ++i) for (int l = 0; l < 9; ++l) drawSlot(graphics, relX + 29 + l * 18, relY + 138 + i * 18);
        for (int i = 0; i < 9; ++i) drawSlot(graphics, relX + 29 + i * 18, relY + 196);
    }

    private void drawSlot(GuiGraphics g, int x, int y) {
        // An 18 by 18 dark frame is drawn first, then a 16 by 16 light square inset by one pixel,
        // which fits one item.
        g.m_280509_(x - 1, y - 1, x + 17, y + 17, 0xFF373737);
        g.m_280509_(x, y, x + 16, y + 16, 0xFF8B8B8B);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Background first, then the base class draws the widgets and items, then tooltips, and
        // finally the custom text is drawn on top.
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.m_280072_(g, mouseX, mouseY);
        int relX = (this.f_96543_ - this.f_97726_) / 2, relY = (this.f_96544_ - this.f_97727_) / 2;

        // Text is centered on relX + 110, half the panel width, by subtracting half its pixel
        // width.
        g.m_280614_(this.f_96547_, Component.m_237115_("gui.capsules.generator.title"), relX + 110 - f_96547_.m_92852_(Component.m_237115_("gui.capsules.generator.title")) / 2, relY + 6, 0x404040, false);
        Component energy = Component.m_237110_("gui.capsules.generator.energy", this.f_97732_.getEnergy());
        g.m_280614_(this.f_96547_, energy, relX + 110 - f_96547_.m_92852_(energy) / 2, relY + 17, 0xFFFFFF, false);

        g.m_280614_(f_96547_, Component.m_237115_("gui.capsules.generator.slot.capsule"), relX + 24 - f_96547_.m_92852_(Component.m_237115_("gui.capsules.generator.slot.capsule")) / 2, relY + 28, 0x404040, false);
        g.m_280614_(f_96547_, Component.m_237115_("gui.capsules.generator.slot.reactor"), relX + 196 - f_96547_.m_92852_(Component.m_237115_("gui.capsules.generator.slot.reactor")) / 2, relY + 28, 0x404040, false);
        g.m_280614_(f_96547_, Component.m_237115_("gui.capsules.generator.slot.battery"), relX + 24 - f_96547_.m_92852_(Component.m_237115_("gui.capsules.generator.slot.battery")) / 2, relY + 82, 0x404040, false);

        // --- MODO RECARGA ---
        if (this.f_97732_.f_38839_.get(2).m_6657_()) {
            ItemStack battery = this.f_97732_.f_38839_.get(2).m_7993_();
            // Without a StructureData tag on the stack, recharge mode draws no name or cost.
            if (battery.m_41782_() && battery.m_41783_().m_128441_("StructureData")) {
                CompoundTag data = battery.m_41783_().m_128469_("StructureData");
                // The cost is truncated after the 1.2 factor and before the multiplication by
                // charges. For example, an EnergyCost of 100 gives (int) 120.0 = 120, and 120 * 3
                // charges gives 360.
                int cost = (int)(data.m_128451_("EnergyCost") * 1.2f) * getCharges();

                Component titleRecharge = Component.m_237115_("gui.capsules.generator.mode.recharge");
                g.m_280614_(this.f_96547_, titleRecharge, relX + 110 - f_96547_.m_92852_(titleRecharge) / 2, relY + 44, 0x00FFFF, false);

                // Allows 90 pixels here against 70 in factory mode, since the recharge title
                // already occupies the row above.
                String bName = truncarTexto(data.m_128461_("StructureName"), 90);
                g.m_280056_(this.f_96547_, bName, relX + 110 - f_96547_.m_92895_(bName) / 2, relY + 62, 0x00FF00, false);
                g.m_280056_(this.f_96547_, "§c-" + cost, relX + 174, relY + 101, 0xFFFFFF, false);
            }
        } else {
            // --- MODO FÁBRICA ---
            List<CompoundTag> bps = this.f_97732_.blockEntity.getBlueprints();
            // The size check covers a currentIndex left past the end after the list shrank.
            if (!bps.isEmpty() && currentIndex < bps.size()) {
                CompoundTag struct = bps.get(currentIndex);
                int costNormal = struct.m_128451_("EnergyCost");
                // Uses the same formula as recharge mode. For example, an EnergyCost of 45 gives
                // (int) 54.0 = 54, and with 2 charges that is 108.
                int costBat = (int) (costNormal * 1.2f) * getCharges();

                String bName = truncarTexto(struct.m_128461_("StructureName"), 70);
                g.m_280056_(this.f_96547_, bName, relX + 110 - f_96547_.m_92895_(bName) / 2, relY + 43, 0x00FF00, false);

                // The cost labels sit just right of the display area, level with the normal button
                // row (y 78) and the rechargeable row (y 98).
                g.m_280056_(f_96547_, "§c-" + costNormal, relX + 174, relY + 81, 0xFFFFFF, false);
                g.m_280056_(f_96547_, "§c-" + costBat, relX + 174, relY + 101, 0xFFFFFF, false);
            }
        }

        // Icono Disquete
        int diskX = relX + 19, diskY = relY + 64;
        // Four filled rectangles form the disk icon over btnSave: the body, a label band, a lower
        // plate and a small dark mark.
        g.m_280509_(diskX, diskY, diskX + 10, diskY + 10, 0xFF1D4ED8);
        g.m_280509_(diskX + 2, diskY, diskX + 8, diskY + 4, 0xFFFFFFFF);
        g.m_280509_(diskX + 3, diskY + 6, diskX + 9, diskY + 10, 0xFF9CA3AF);
        g.m_280509_(diskX + 7, diskY + 7, diskX + 8, diskY + 9, 0xFF111827);
    }

    private String truncarTexto(String textoOriginal, int maxPixels) {
        // Text that already fits is returned unchanged, without an ellipsis.
        if (this.f_96547_.m_92895_(textoOriginal) <= maxPixels) return textoOriginal;
        String textoCortado = textoOriginal;
        while (this.f_96547_.m_92895_(textoCortado + "...") > maxPixels && textoCortado.length() > 0) textoCortado = textoCortado.substring(0, textoCortado.length() - 1);
        return textoCortado + "...";
    }
}
