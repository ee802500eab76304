/*
 * Drives capsule items end to end: a scanner either extracts a structure into a dropped capsule or
 * saves it to the player's profile, and using a capsule on a block rebuilds that structure
 * starting one block above the clicked block. Each test builds a fresh Host world with a scanner
 * at (0,64,0). The scanner is left out of what it scans, so every saved offset is measured from
 * it. A capsule either names a blueprint in its owner's profile, which the scanner must have saved
 * first, or carries its own Blocks list.
 */
package com.bratanix.capsules.capsules;

import static com.bratanix.capsules.capsules.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bratanix.capsules.capsules.blockentity.CapsuleGeneratorBlockEntity;
import com.bratanix.capsules.capsules.blockentity.CapsuleScannerBlockEntity;
import com.bratanix.capsules.capsules.logic.StructureScanner;
import com.bratanix.capsules.capsules.registry.BlockRegistry;
import com.bratanix.capsules.capsules.registry.ItemRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class CapsuleTest {
    Host h = new Host();
    BlockPos scanner = h.place(0, 64, 0, BlockRegistry.CAPSULE_SCANNER.get());

    /**
     * Builds a capsule stack with the same StructureData fields a generated capsule carries.
     * IsRechargeable is true only for the rechargeable item.
     */
    ItemStack capsule(Item item, String name, String owner, int charges) {
        ItemStack stack = new ItemStack(item);
        CompoundTag data = new CompoundTag();
        data.m_128359_("StructureName", name);
        data.m_128359_("OwnerUUID", owner);
        data.m_128379_("IsRechargeable", item == ItemRegistry.RECHARGEABLE_CAPSULE.get());
        data.m_128405_("Charges", charges);
        stack.m_41784_().m_128365_("StructureData", data);
        return stack;
    }

    @Test
    void aGeneratedCapsuleRebuildsTheStructureWithItsBlockEntities() {
        h.place(0, 65, 0, STONE);
        // Placing the generator through Host records the player as owner, and the rebuilt copy
        // must keep that owner.
        CapsuleGeneratorBlockEntity generator = (CapsuleGeneratorBlockEntity) h.level.m_7702_(h.place(1, 64, 0, BlockRegistry.CAPSULE_GENERATOR.get()));
        slots(generator).setStackInSlot(0, new ItemStack(STICK, 4));
        // The tick below burns this one fuel item into 30 FE and empties slot 1, so the extraction
        // finds only the four sticks and the stored energy.
        slots(generator).setStackInSlot(1, new ItemStack(Items.f_42415_));
        h.tick();
        h.use(scanner);
        h.type("gui.capsules.scanner.name_placeholder", "Taller");
        h.click("gui.capsules.scanner.generate");
        ItemStack capsule = h.level.entities.stream().map(e -> ((ItemEntity) e).m_32055_()).filter(s -> s.m_41720_() == ItemRegistry.CAPSULE.get()).findFirst().orElseThrow();
        // Extraction removes the generator without spilling its slots, so the capsule is the only
        // entity in the world.
        assertSame(Blocks.AIR, h.at(1, 64, 0));
        assertEquals(1, h.level.entities.size());

        h.place(20, 63, 20, STONE);
        // Offsets start one block above the clicked block. The stone saved at (0,65,0) lands at
        // (20,65,20), and the generator from (1,64,0) lands at (21,64,20).
        assertEquals(InteractionResult.SUCCESS, h.useItem(capsule, new BlockPos(20, 63, 20)));
        assertSame(STONE, h.at(20, 65, 20));
        CapsuleGeneratorBlockEntity rebuilt = (CapsuleGeneratorBlockEntity) h.level.m_7702_(new BlockPos(21, 64, 20));
        assertEquals(4, slots(rebuilt).getStackInSlot(0).m_41613_());
        assertEquals(30, rebuilt.m_187480_().m_128451_("energy"));
        assertEquals(h.player.m_20148_(), rebuilt.getOwnerUUID());
        // A single-use capsule is spent in survival, and its stack count drops to zero.
        assertTrue(capsule.m_41619_());
    }

    @Test
    void chargesRefusalsAndEmbeddedStructures() {
        // The action 0 call below saves a radius-1 scan named Muro to the profile, so the capsules
        // built next can look it up by name.
        h.place(0, 65, 0, STONE);
        ((CapsuleScannerBlockEntity) h.level.m_7702_(scanner)).executeAction(0, 1, false, "", "Muro", h.player);
        String owner = h.player.m_20148_().toString();
        ItemStack battery = capsule(ItemRegistry.RECHARGEABLE_CAPSULE.get(), "Muro", owner, 2);
        assertEquals(InteractionResult.SUCCESS, h.useItem(battery, new BlockPos(10, 63, 0)));
        assertSame(STONE, h.at(10, 65, 0));
        // Each use takes one of the two charges. After the first build the display name reports 1
        // left, the second use reaches zero, and the third is refused with nothing built.
        assertEquals("Capsule: Muro (1 charges)", battery.m_41783_().m_128469_("display").m_128461_("Name"));
        h.useItem(battery, new BlockPos(20, 63, 0));
        assertEquals(InteractionResult.FAIL, h.useItem(battery, new BlockPos(30, 63, 0)));
        assertSame(Blocks.AIR, h.at(30, 65, 0));
        assertEquals("This capsule has no charges left", h.lastMessage());

        h.player.creative = true;
        ItemStack single = capsule(ItemRegistry.CAPSULE.get(), "Muro", owner, 1);
        // In creative the capsule still builds, but the stack is not used up.
        assertEquals(InteractionResult.SUCCESS, h.useItem(single, new BlockPos(40, 63, 0)));
        assertEquals(1, single.m_41613_());

        // An unknown name and an empty owner each return FAIL with their own message. A capsule
        // with no data tag at all returns CONSUME.
        assertEquals(InteractionResult.FAIL, h.useItem(capsule(ItemRegistry.CAPSULE.get(), "Nada", owner, 1), new BlockPos(50, 63, 0)));
        assertEquals("Structure Nada not found in the owner's profile", h.lastMessage());
        assertEquals(InteractionResult.FAIL, h.useItem(capsule(ItemRegistry.CAPSULE.get(), "Muro", "", 1), new BlockPos(50, 63, 0)));
        assertEquals("tooltip.capsules.invalid_capsule", h.messageKeys().get(h.messageKeys().size() - 1));
        assertEquals(InteractionResult.CONSUME, h.useItem(new ItemStack(ItemRegistry.CAPSULE.get()), new BlockPos(50, 63, 0)));

        ItemStack embedded = capsule(ItemRegistry.CAPSULE.get(), "", "", 1);
        // Copies the serialized Blocks of a live radius-1 scan into a capsule with empty name and
        // owner. Such a capsule builds from its own list even in survival, where the empty-owner
        // capsule above failed.
        embedded.m_41783_().m_128469_("StructureData").m_128365_("Blocks", StructureScanner.serializeStructure(StructureScanner.scan(h.level, scanner, 1, false, "")).m_128437_("Blocks", 10));
        h.player.creative = false;
        assertEquals(InteractionResult.SUCCESS, h.useItem(embedded, new BlockPos(60, 63, 0)));
        assertSame(STONE, h.at(60, 65, 0));
        // None of the refused attempts at x=50 built anything.
        assertSame(Blocks.AIR, h.at(50, 65, 0));
    }
}
