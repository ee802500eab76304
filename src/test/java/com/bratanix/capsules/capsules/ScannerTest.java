/*
 * Tests the capsule scanner: its screen, the save action that stores a scan in the player's
 * profile, the generate action that removes the scanned blocks and drops a capsule, and the
 * StructureScanner rules for radius, exclusions, floating blocks and energy cost. Each test starts
 * with a scanner at (0,64,0). Scan results are keyed by offsets from the scanner, so the block
 * under it is (0,-1,0), and the scanner itself is never among them. Profiles are read back through
 * the saved data, which also survives a simulated restart.
 */
package com.bratanix.capsules.capsules;

import static com.bratanix.capsules.capsules.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bratanix.capsules.capsules.blockentity.CapsuleScannerBlockEntity;
import com.bratanix.capsules.capsules.client.CapsuleScannerScreen;
import com.bratanix.capsules.capsules.logic.StructureScanner;
import com.bratanix.capsules.capsules.menu.CapsuleScannerMenu;
import com.bratanix.capsules.capsules.network.PacketHandler;
import com.bratanix.capsules.capsules.network.ScannerActionPacket;
import com.bratanix.capsules.capsules.registry.BlockRegistry;
import com.bratanix.capsules.capsules.registry.ItemRegistry;
import com.bratanix.capsules.capsules.world.CapsuleSavedData;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ScannerTest {
    Host h = new Host();
    BlockPos scanner = h.place(0, 64, 0, BlockRegistry.CAPSULE_SCANNER.get());

    List<CompoundTag> profile(ServerPlayer player) { return CapsuleSavedData.get(h.level).getStructuresForPlayer(player.m_20148_()); }

    @Test
    void rightClickOpensTheScannerScreen() throws Exception {
        h.use(scanner);
        assertEquals(scanner, ((CapsuleScannerMenu) h.player.f_36096_).pos);
        assertInstanceOf(CapsuleScannerScreen.class, h.screen());
        GuiGraphics g = h.draw();
        g.save(new File("target/scanner-screen.png"));
        // A fresh screen shows radius 5, keeps floating blocks, and fills the name box with
        // Estructura- and a number.
        assertTrue(g.texts.containsAll(List.of("Capsule Scanner", "Radius", "5", "Name", "Floating: keep", "Exclude (ids, #tags):", "Save", "Generate")), g.texts.toString());
        assertTrue(g.texts.stream().anyMatch(t -> t.matches("Estructura-\\d+")));
    }

    @Test
    void saveStoresTheStructureInTheProfileAndReplacesTheSameName() {
        h.place(0, 63, 0, STONE);
        h.place(1, 64, 0, LOG);
        h.place(0, 65, 0, DIRT);
        h.place(3, 64, 0, STONE);
        h.use(scanner);
        h.type("gui.capsules.scanner.radius_placeholder", "4");
        h.type("gui.capsules.scanner.name_placeholder", "Casa");
        h.type("gui.capsules.scanner.exclude_placeholder", "dirt");
        // Clicking the off toggle turns floating removal on. The lone stone at x=3 touches nothing
        // and is dropped, and dirt is excluded by id, leaving the stone below and the log.
        h.click("gui.capsules.scanner.ignore_floating.off");
        h.click("gui.capsules.scanner.save");

        assertEquals(1, profile(h.player).size());
        CompoundTag casa = profile(h.player).get(0);
        assertEquals("Casa", casa.m_128461_("StructureName"));
        assertEquals(2, casa.m_128437_("Blocks", 10).size());
        // The cost is stone 2 + log 2 = 4.
        assertEquals(4, casa.m_128451_("EnergyCost"));
        assertEquals("message.capsules.scanner.saved_to_cloud", h.messageKeys().get(0));

        h.place(0, 62, 0, STONE);
        h.click("gui.capsules.scanner.save");
        // Saving again under the same name replaces the entry rather than adding one; the new
        // stone under the first makes three blocks.
        assertEquals(1, profile(h.player).size());
        assertEquals(3, profile(h.player).get(0).m_128437_("Blocks", 10).size());
    }

    @Test
    void generateExtractsIntoACapsuleAndNeedsAName() {
        h.place(0, 63, 0, STONE);
        h.use(scanner);
        h.type("gui.capsules.scanner.name_placeholder", "");
        h.click("gui.capsules.scanner.generate");
        // An empty name refuses generate with a message, and the world, the profile and the entity
        // list all stay untouched.
        assertEquals(List.of("message.capsules.scanner.must_assign_name"), h.messageKeys());
        assertSame(STONE, h.at(0, 63, 0));
        assertTrue(profile(h.player).isEmpty() && h.level.entities.isEmpty());

        h.use(scanner);
        h.type("gui.capsules.scanner.name_placeholder", "Torre");
        h.click("gui.capsules.scanner.generate");
        assertSame(Blocks.AIR, h.at(0, 63, 0));
        assertSame(BlockRegistry.CAPSULE_SCANNER.get(), h.at(0, 64, 0));
        ItemEntity dropped = (ItemEntity) h.level.entities.get(0);
        // The capsule drops at the centre of the block above the scanner, 0.2 higher.
        assertEquals(List.of(0.5, 65.2, 0.5), List.of(dropped.x, dropped.y, dropped.z));
        ItemStack capsule = dropped.m_32055_();
        assertSame(ItemRegistry.CAPSULE.get(), capsule.m_41720_());
        CompoundTag data = capsule.m_41783_().m_128469_("StructureData");
        assertEquals("Torre", data.m_128461_("StructureName"));
        assertEquals(h.player.m_20148_().toString(), data.m_128461_("OwnerUUID"));
        // The cost is 2 for the one stone, and a generated capsule is single-use with one charge.
        assertEquals(2, data.m_128451_("EnergyCost"));
        assertFalse(data.m_128471_("IsRechargeable"));
        assertEquals(1, data.m_128451_("Charges"));
        assertEquals("Capsule: Torre", capsule.m_41783_().m_128469_("display").m_128461_("Name"));
        assertEquals("message.capsules.scanner.extracted_and_generated", h.messageKeys().get(1));
        // Generating closes both the client screen and the server menu.
        assertNull(Minecraft.m_91087_().f_91080_);
        assertNull(h.player.f_36096_);
        h.place(0, 63, 0, STONE);
        // With the menu closed, a generate packet for the same scanner removes nothing.
        PacketHandler.INSTANCE.sendToServer(new ScannerActionPacket(scanner, 1, 1, false, "", "Otra"));
        assertSame(STONE, h.at(0, 63, 0));
    }

    @Test
    void theScreenHoldsTheRadiusAndReadsLettersAsFive() {
        CapsuleScannerBlockEntity be = (CapsuleScannerBlockEntity) h.level.m_7702_(scanner);
        h.use(scanner);
        h.type("gui.capsules.scanner.radius_placeholder", "40");
        h.click("gui.capsules.scanner.save");
        // A radius of 40 is clamped to 16, both in the box and in the saved ScanRadius. Letters
        // fall back to the default 5.
        assertEquals("16", h.draw().texts.get(0));
        assertEquals(16, be.m_187480_().m_128451_("ScanRadius"));
        h.type("gui.capsules.scanner.radius_placeholder", "abc");
        h.click("gui.capsules.scanner.save");
        assertEquals(5, be.m_187480_().m_128451_("ScanRadius"));
    }

    @Test
    void scanRulesExclusionsFloatingRadiusAndCost() {
        h.place(1, 64, 0, STONE);
        h.place(1, 65, 0, GLASS);
        h.place(-1, 64, 0, LOG);
        h.place(0, 64, 1, DIRT);
        h.place(0, 64, -1, ORE);
        h.place(0, 63, 0, CHEST);
        h.place(0, 66, 0, STONE);
        h.place(16, 64, 0, STONE);
        h.place(17, 64, 0, STONE);
        Set<BlockPos> all = StructureScanner.scan(h.level, scanner, 99, false, "").keySet();
        // Radius 99 is clamped to 16: the stone at offset 16 is found and the one at 17 is not.
        // The scanner's own offset is never included.
        assertTrue(all.contains(new BlockPos(16, 0, 0)) && !all.contains(new BlockPos(17, 0, 0)) && !all.contains(BlockPos.f_121853_));
        Set<BlockPos> near = StructureScanner.scan(h.level, scanner, 0, false, "").keySet();
        // Radius 0 still reaches the adjacent block at (1,0,0) but not the stone two above.
        assertTrue(near.contains(new BlockPos(1, 0, 0)) && !near.contains(new BlockPos(0, 2, 0)));
        // The region is a cube, so the glass at the diagonal (1,1,0) lies inside radius 1.
        // Exclusion entries are comma separated, trimmed and case-insensitive, bare ids match
        // minecraft blocks, and # entries name block tags with or without a namespace. Only the
        // chest and the glass remain.
        assertEquals(Set.of(new BlockPos(0, -1, 0), new BlockPos(1, 1, 0)), StructureScanner.scan(h.level, scanner, 1, false, "MINECRAFT:STONE, oak_log,#dirt,#forge:ores").keySet());
        // With floating removal on, the stone at (0,2,0), which touches no other block, is left
        // out; with it off, that stone is kept.
        assertFalse(StructureScanner.scan(h.level, scanner, 2, true, "").containsKey(new BlockPos(0, 2, 0)));
        assertTrue(StructureScanner.scan(h.level, scanner, 2, false, "").containsKey(new BlockPos(0, 2, 0)));

        Host.Chest chest = (Host.Chest) h.level.m_7702_(new BlockPos(0, 63, 0));
        ItemStack enchanted = new ItemStack(STICK, 2);
        ListTag enchantments = new ListTag();
        enchantments.add(new CompoundTag());
        enchanted.m_41784_().m_128365_("Enchantments", enchantments);
        chest.items.add(new ItemStack(Items.f_42415_, 3).m_41739_(new CompoundTag()));
        chest.items.add(enchanted.m_41739_(new CompoundTag()));
        // Radius 1 misses the stone at (0,2,0), so the cost below counts only one stone.
        Map<BlockPos, StructureScanner.BlockData> around = StructureScanner.scan(h.level, scanner, 1, false, "");
        // The chest's saved Items list travels with its scan entry.
        assertEquals(2, around.get(new BlockPos(0, -1, 0)).entityTag.m_128437_("Items", 10).size());
        // stone 2, glass 5, log 2, dirt 1, ore 150, chest 15 + 3 diamonds * 5 + 2 enchanted sticks * (1 + 10)
        assertEquals(2 + 5 + 2 + 1 + 150 + 15 + 15 + 22, StructureScanner.calculateEnergyCost(h.level, scanner, around));
    }

    @Test
    void profilesOutliveARestartAndSkipKeysThatAreNotPlayers() {
        ServerPlayer alex = new ServerPlayer(h.level, java.util.UUID.randomUUID(), "Alex");
        h.place(0, 63, 0, STONE);
        CapsuleScannerBlockEntity be = (CapsuleScannerBlockEntity) h.level.m_7702_(scanner);
        be.executeAction(0, 2, false, "", "Base", h.player);
        be.executeAction(0, 2, false, "", "Puente", h.player);
        be.executeAction(0, 2, false, "", "Faro", alex);
        h.level.m_8895_().save();
        // After saving, an extra key that is not a player UUID is slipped into the stored
        // profiles.
        h.saves.get("capsules_player_profiles").m_128365_("not-a-player", new ListTag());

        // A new server over the same saves map loads the profiles back in saved order.
        CapsuleSavedData loaded = CapsuleSavedData.get(new MinecraftServer(h.saves).m_129783_());
        assertEquals(List.of("Base", "Puente"), loaded.getStructuresForPlayer(h.player.m_20148_()).stream().map(t -> t.m_128461_("StructureName")).toList());
        assertEquals(1, loaded.getStructuresForPlayer(alex.m_20148_()).get(0).m_128437_("Blocks", 10).size());
        // The bad key is skipped, so writing the loaded data out yields just the two players.
        assertEquals(2, loaded.m_7176_(new CompoundTag()).m_128431_().size());
    }
}
