/*
 * Tests the capsule generator block: a reactor that burns fuel items into FE, a screen that pages
 * through the owner's saved blueprints, and actions that register capsules as blueprints, rename
 * blueprints, print capsules and recharge rechargeable ones for their energy cost. Every test
 * starts from a generator at the origin placed by the player. The constructor saves two blueprints
 * through a scanner at x=10, in this order: Casa with one stone (cost 2), then Castillo grande del
 * norte with two stones (cost 4). The profile field is the live list from the saved data, so
 * changes made through the screen show in it without reloading.
 */
package com.bratanix.capsules.capsules;

import static com.bratanix.capsules.capsules.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bratanix.capsules.capsules.blockentity.CapsuleGeneratorBlockEntity;
import com.bratanix.capsules.capsules.blockentity.CapsuleScannerBlockEntity;
import com.bratanix.capsules.capsules.client.CapsuleGeneratorScreen;
import com.bratanix.capsules.capsules.menu.CapsuleGeneratorMenu;
import com.bratanix.capsules.capsules.network.GeneratorActionPacket;
import com.bratanix.capsules.capsules.network.PacketHandler;
import com.bratanix.capsules.capsules.registry.BlockRegistry;
import com.bratanix.capsules.capsules.registry.ItemRegistry;
import com.bratanix.capsules.capsules.world.CapsuleSavedData;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class GeneratorTest {
    Host h = new Host();
    BlockPos pos = h.place(0, 64, 0, BlockRegistry.CAPSULE_GENERATOR.get());
    CapsuleGeneratorBlockEntity gen = (CapsuleGeneratorBlockEntity) h.level.m_7702_(pos);
    List<CompoundTag> profile = CapsuleSavedData.get(h.level).getStructuresForPlayer(h.player.m_20148_());

    GeneratorTest() {
        BlockPos scanner = h.place(10, 64, 0, BlockRegistry.CAPSULE_SCANNER.get());
        h.place(10, 65, 0, STONE);
        ((CapsuleScannerBlockEntity) h.level.m_7702_(scanner)).executeAction(0, 1, false, "", "Casa", h.player);
        h.place(10, 63, 0, STONE);
        ((CapsuleScannerBlockEntity) h.level.m_7702_(scanner)).executeAction(0, 1, false, "", "Castillo grande del norte", h.player);
    }

    int energy() { return gen.m_187480_().m_128451_("energy"); }

    /**
     * Sets the stored energy by writing it into the generator's saved tag and loading that tag
     * back, which leaves the slots and the owner as they were.
     */
    void charge(int energy) {
        CompoundTag tag = gen.m_187480_();
        tag.m_128405_("energy", energy);
        gen.m_142466_(tag);
    }

    ItemStack inventory(int slot) { return h.player.m_150109_().m_8020_(slot); }

    CompoundTag data(ItemStack stack) { return stack.m_41783_().m_128469_("StructureData"); }

    ItemStack capsuleNamed(String name) {
        ItemStack stack = new ItemStack(ItemRegistry.CAPSULE.get());
        stack.m_41784_().m_128365_("StructureData", new CompoundTag());
        data(stack).m_128359_("StructureName", name);
        return stack;
    }

    @Test
    void placingRecordsTheOwnerWhoseProfileIsTheBlueprintList() {
        assertEquals(h.player.m_20148_(), gen.getOwnerUUID());
        // assertSame shows the generator returns the owner's profile list object itself.
        assertSame(profile, gen.getBlueprints());
    }

    @Test
    void theReactorBurnsOneFuelItemATickWholeOrNothing() {
        // Each listed item adds its mapped FE in one tick, and exactly one of the two placed is
        // used.
        Map<Item, Integer> fuel = Map.of(Items.f_151052_, 1, Items.f_42416_, 2, Items.f_42417_, 10, Items.f_42415_, 30,
                Items.f_151000_, 10, Items.f_41913_, 20, Items.f_41912_, 100, Items.f_41959_, 300);
        fuel.forEach((item, value) -> {
            int before = energy();
            slots(gen).setStackInSlot(1, new ItemStack(item, 2));
            h.tick();
            assertEquals(before + value, energy(), item.toString());
            assertEquals(1, slots(gen).getStackInSlot(1).m_41613_());
        });
        // Sticks are not fuel and stay put even when energy is near the maximum.
        slots(gen).setStackInSlot(1, new ItemStack(STICK));
        charge(Integer.MAX_VALUE - 299);
        h.tick();
        assertEquals(1, slots(gen).getStackInSlot(1).m_41613_());
        // At Integer.MAX_VALUE - 299, burning this 300 FE item would overflow by one. The item is
        // left unburned and the energy stays exactly as it was.
        slots(gen).setStackInSlot(1, new ItemStack(Items.f_41959_));
        h.tick();
        assertEquals(Integer.MAX_VALUE - 299, energy());
        assertEquals(1, slots(gen).getStackInSlot(1).m_41613_());
    }

    @Test
    void theScreenShowsEnergyBlueprintsAndPricesAndBrowses() throws Exception {
        charge(70000);
        h.use(pos);
        assertInstanceOf(CapsuleGeneratorScreen.class, h.screen());
        // The menu has 39 slots: the generator's three plus the player's 36.
        assertEquals(39, h.screen().getMenu().f_38839_.size());
        GuiGraphics g = h.draw();
        g.save(new File("target/generator-screen.png"));
        // Blueprint costs are drawn as negative numbers; the first page shows Casa and its cost of
        // 2.
        assertTrue(g.texts.containsAll(List.of("Capsule Generator", "Energy: 70000 FE", "Casa", "-2", "Capsule", "Reactor", "Battery")), g.texts.toString());
        h.click(">");
        // Castillo grande del norte is drawn as Castillo.... A second > on the last blueprint
        // stays there instead of wrapping.
        assertTrue(h.draw().texts.containsAll(List.of("Castillo...", "-4")));
        h.click(">");
        assertTrue(h.draw().texts.contains("Castillo..."));
        h.click("<");
        assertTrue(h.draw().texts.contains("Casa"));

        CapsuleGeneratorMenu menu = (CapsuleGeneratorMenu) h.player.f_36096_;
        // Slot 2 accepts only the rechargeable capsule.
        assertFalse(menu.f_38839_.get(2).m_5857_(new ItemStack(ItemRegistry.CAPSULE.get())));
        assertTrue(menu.f_38839_.get(2).m_5857_(new ItemStack(ItemRegistry.RECHARGEABLE_CAPSULE.get())));
        h.player.m_150109_().m_6836_(9, new ItemStack(Items.f_42415_, 5));
        // Menu index 3 is the player's inventory slot 9, so shift-clicking it moves all five items
        // into generator slot 0. Shifting them back out lands them in player slot 8, and the next
        // item goes to slot 7.
        menu.m_7648_(h.player, 3);
        assertEquals(5, slots(gen).getStackInSlot(0).m_41613_());
        menu.m_7648_(h.player, 0);
        assertEquals(5, inventory(8).m_41613_());
        slots(gen).setStackInSlot(2, new ItemStack(ItemRegistry.RECHARGEABLE_CAPSULE.get()));
        menu.m_7648_(h.player, 2);
        assertSame(ItemRegistry.RECHARGEABLE_CAPSULE.get(), inventory(7).m_41720_());
        assertTrue(menu.m_6875_(h.player));
        h.level.m_46961_(pos, false);
        // The menu stays valid only while the generator block exists.
        assertFalse(menu.m_6875_(h.player));
    }

    @Test
    void theScreensActionsRegisterRenamePrintAndRecharge() {
        slots(gen).setStackInSlot(0, capsuleNamed("Otra"));
        charge(100);
        h.use(pos);
        // The button with an empty label registers the capsule in slot 0 as a new blueprint. Otra
        // is appended after the two saved blueprints, and the capsule is used up.
        h.click("");
        assertEquals("Otra", profile.get(2).m_128461_("StructureName"));
        assertTrue(slots(gen).getStackInSlot(0).m_41619_());

        h.type("gui.capsules.generator.rename_placeholder", "Cabana");
        // Rename applies to the selected blueprint, here the first one, and clears the box
        // afterwards.
        h.click("gui.capsules.generator.ok");
        assertEquals("Cabana", profile.get(0).m_128461_("StructureName"));
        assertEquals("", ((EditBox) h.widget("gui.capsules.generator.rename_placeholder")).m_94155_());

        h.click("gui.capsules.generator.create_normal");
        assertEquals("Cabana", data(inventory(0)).m_128461_("StructureName"));
        // A normal capsule costs the blueprint's price once: 100 - 2 = 98. A rechargeable one with
        // 3 charges costs 2 * 3 = 6, leaving 92.
        assertEquals(98, energy());
        h.type("gui.capsules.generator.charges_placeholder", "3");
        h.click("gui.capsules.generator.create_rechargeable");
        assertSame(ItemRegistry.RECHARGEABLE_CAPSULE.get(), inventory(1).m_41720_());
        assertEquals(3, data(inventory(1)).m_128451_("Charges"));
        assertEquals(92, energy());

        slots(gen).setStackInSlot(2, inventory(1));
        h.tick();
        // A rechargeable capsule in slot 2 switches the screen to recharge mode on the next tick.
        // The normal-capsule button is hidden, and the typed 3 charges at 2 FE are priced as -6.
        assertFalse(h.widget("gui.capsules.generator.create_normal").f_93624_);
        assertTrue(h.draw().texts.containsAll(List.of("Recharge mode", "Cabana", "-6")));
        h.click("gui.capsules.generator.recharge");
        // Recharging adds the typed charges to the capsule (3 + 3 = 6) for 6 FE.
        assertEquals(6, data(inventory(1)).m_128451_("Charges"));
        assertEquals(86, energy());
        // 1500000000 charges at 2 FE is 3000000000, which is beyond int range. The request is
        // refused, and neither the charges nor the energy change.
        h.type("gui.capsules.generator.charges_placeholder", "1500000000");
        h.click("gui.capsules.generator.recharge");
        assertEquals(6, data(inventory(1)).m_128451_("Charges"));
        assertEquals(86, energy());

        h.place(30, 63, 0, STONE);
        // The capsule printed under the new name finds the renamed blueprint and builds its stone
        // above the clicked block.
        h.useItem(inventory(0), new BlockPos(30, 63, 0));
        assertSame(STONE, h.at(30, 65, 0));
    }

    @Test
    void duplicateNamesPricesAndTooLittleEnergy() {
        slots(gen).setStackInSlot(0, capsuleNamed("casa"));
        // An action packet sent before the generator screen is open leaves the blueprint still
        // named Casa.
        PacketHandler.INSTANCE.sendToServer(new GeneratorActionPacket(pos, 3, 0, "Otra", 0));
        assertEquals("Casa", profile.get(0).m_128461_("StructureName"));
        h.use(pos);
        h.click("");
        // Names are compared without case. Registering casa is refused while Casa exists, the
        // profile keeps two entries, and the capsule stays in slot 0.
        assertEquals("A blueprint named casa already exists", h.lastMessage());
        assertEquals(2, profile.size());
        assertFalse(slots(gen).getStackInSlot(0).m_41619_());
        h.type("gui.capsules.generator.rename_placeholder", "CASTILLO GRANDE DEL NORTE");
        h.click("gui.capsules.generator.ok");
        // Renaming to another blueprint's name is refused as well, even when the case differs.
        assertEquals("The name CASTILLO GRANDE DEL NORTE is already in use", h.lastMessage());
        assertEquals("Casa", profile.get(0).m_128461_("StructureName"));

        h.click(">");
        h.type("gui.capsules.generator.charges_placeholder", "abc");
        h.click("gui.capsules.generator.create_rechargeable");
        // > selects Castillo at cost 4. With no energy charged, unreadable charge text counts as
        // one charge, so 4 FE is needed; 3 charges need 12.
        assertEquals("Not enough energy: 4 FE needed", h.lastMessage());
        h.type("gui.capsules.generator.charges_placeholder", "3");
        h.click("gui.capsules.generator.create_rechargeable");
        assertEquals("Not enough energy: 12 FE needed", h.lastMessage());
        h.type("gui.capsules.generator.charges_placeholder", "999999999");
        h.click("gui.capsules.generator.create_rechargeable");
        // 999999999 * 4 = 3999999996, which is past int range, yet the price is reported without
        // overflow and no capsule is made.
        assertEquals("Not enough energy: 3999999996 FE needed", h.lastMessage());
        assertTrue(inventory(0).m_41619_());

        for (int i = 0; i < 36; i++) h.player.m_150109_().m_6836_(i, new ItemStack(STICK));
        charge(10);
        h.click("gui.capsules.generator.create_normal");
        assertEquals(6, energy());
        // With all 36 player slots full, the printed capsule drops into the world as an item
        // entity, and the 4 FE is still taken: 10 - 4 = 6.
        assertSame(ItemRegistry.CAPSULE.get(), ((ItemEntity) h.level.entities.get(0)).m_32055_().m_41720_());
    }

    @Test
    void aSavedGeneratorKeepsItsStateAndItsUpdateTagListsTheBlueprints() {
        slots(gen).setStackInSlot(0, new ItemStack(STICK, 3));
        charge(500);
        Host other = new Host();
        CapsuleGeneratorBlockEntity loaded = (CapsuleGeneratorBlockEntity) other.level.m_7702_(other.place(0, 64, 0, BlockRegistry.CAPSULE_GENERATOR.get()));
        // A generator in a second world that loads the first one's saved tag gets back its slots,
        // energy and owner.
        loaded.m_142466_(gen.m_187480_());
        assertEquals(3, slots(loaded).getStackInSlot(0).m_41613_());
        assertEquals(500, loaded.m_187480_().m_128451_("energy"));
        assertEquals(h.player.m_20148_(), loaded.getOwnerUUID());

        Level client = new Level(true);
        client.m_7731_(pos, gen.m_58900_(), 3);
        CapsuleGeneratorBlockEntity clientGen = (CapsuleGeneratorBlockEntity) client.m_7702_(pos);
        // The update packet's tag carries each blueprint's name and cost in profile order, so a
        // generator in a separate level can list them from that tag alone.
        clientGen.m_142466_(((ClientboundBlockEntityDataPacket) gen.m_58483_()).tag());
        assertEquals(List.of("Casa:2", "Castillo grande del norte:4"), clientGen.getBlueprints().stream().map(t -> t.m_128461_("StructureName") + ":" + t.m_128451_("EnergyCost")).toList());
    }

    @Test
    void breakingTheGeneratorDropsItsThreeSlots() {
        slots(gen).setStackInSlot(0, new ItemStack(STICK, 3));
        slots(gen).setStackInSlot(1, new ItemStack(Items.f_42416_, 2));
        slots(gen).setStackInSlot(2, new ItemStack(ItemRegistry.RECHARGEABLE_CAPSULE.get()));
        // Breaking the generator drops its three slots as separate entities, in slot order.
        h.level.m_46961_(pos, false);
        assertEquals(List.of("3 minecraft:stick", "2 minecraft:iron_ingot", "1 capsules:rechargeable_capsule"), h.level.entities.stream().map(e -> ((ItemEntity) e).m_32055_().toString()).toList());
    }
}
