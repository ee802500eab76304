/*
 * Block entity behind the capsule scanner: it keeps the last scan radius and floating-block flag,
 * and executeAction scans around its position through StructureScanner. A scan with a real name is
 * stored for the player in CapsuleSavedData, replacing an entry of the same name. Action 1 also
 * removes the scanned blocks and drops a capsule item above the block that refers to the structure
 * by name and owner. The menu it opens receives only the block position.
 */
package com.bratanix.capsules.capsules.blockentity;

import com.bratanix.capsules.capsules.logic.StructureScanner;
import com.bratanix.capsules.capsules.menu.CapsuleScannerMenu;
import com.bratanix.capsules.capsules.registry.BlockEntityRegistry;
import com.bratanix.capsules.capsules.registry.ItemRegistry;
import com.bratanix.capsules.capsules.world.CapsuleSavedData;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class CapsuleScannerBlockEntity extends BlockEntity implements MenuProvider {
    private int scanRadius = 5;
    private boolean ignoreFloating = false;

    public CapsuleScannerBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.CAPSULE_SCANNER_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() { return Component.m_237115_("block.capsules.capsule_scanner"); }

    public void executeAction(int actionId, int radius, boolean ignoreFloating, String ignoredBlocks, String structureName, ServerPlayer player) {
        // The radius is clamped to 1..16, so 0 becomes 1 and 40 becomes 16. The clamped value is
        // the one saved and scanned.
        this.scanRadius = Math.min(Math.max(radius, 1), 16);
        this.ignoreFloating = ignoreFloating;
        this.m_6596_();

        // The scan and the cost run before any name check, so even an unnamed request does the
        // full scan.
        Map<BlockPos, StructureScanner.BlockData> blocks = StructureScanner.scan(f_58857_, m_58899_(), scanRadius, this.ignoreFloating, ignoredBlocks);

        CompoundTag structureTag = StructureScanner.serializeStructure(blocks);
        // A null or empty name falls back to the placeholder "Nombre", which then counts as no
        // name: it is neither stored nor allowed to extract.
        String currentName = (structureName == null || structureName.isEmpty()) ? "Nombre" : structureName;
        structureTag.m_128359_("StructureName", currentName);
        structureTag.m_128405_("EnergyCost", StructureScanner.calculateEnergyCost(f_58857_, m_58899_(), blocks));

        // Storing needs a player; a null player skips this step but still reaches the action
        // branch.
        if (player != null && !currentName.equals("Nombre")) {
            CapsuleSavedData savedData = CapsuleSavedData.get(f_58857_);
            List<CompoundTag> playerStructures = savedData.getStructuresForPlayer(player.m_20148_());

            boolean overwritten = false;
            for (int i = 0; i < playerStructures.size(); i++) {
                // Matching is on the exact StructureName, and only the first match is replaced, so
                // this path never adds a second entry with the same name.
                if (playerStructures.get(i).m_128461_("StructureName").equals(currentName)) {
                    playerStructures.set(i, structureTag);
                    overwritten = true;
                    break;
                }
            }
            if (!overwritten) playerStructures.add(structureTag);
            // Marks the saved data dirty so the changed list is written with the world.
            savedData.m_77762_();
        }

        // Action 1 extracts: it needs a name and then removes the blocks. Any other id only
        // reports the save.
        if (actionId == 1) {
            if (currentName.equals("Nombre")) {
                if (player != null) player.m_5661_(Component.m_237115_("message.capsules.scanner.must_assign_name"), true);
                return;
            }

            // The capsule built below refers to the structure only by name and owner, not by block
            // data.
            StructureScanner.removeScannedBlocks(f_58857_, m_58899_(), blocks);

            ItemStack capsuleStack = new ItemStack(ItemRegistry.CAPSULE.get());
            CompoundTag itemTag = new CompoundTag();
            CompoundTag refTag = new CompoundTag();
            refTag.m_128359_("StructureName", currentName);
            refTag.m_128359_("OwnerUUID", player.m_20148_().toString());
            refTag.m_128405_("EnergyCost", structureTag.m_128451_("EnergyCost"));

            // --- SOPORTE PARA CARGAS ---
            refTag.m_128379_("IsRechargeable", false);
            // A fresh capsule is single-use: it is not rechargeable and holds one charge.
            refTag.m_128405_("Charges", 1);
            // ---------------------------

            itemTag.m_128365_("StructureData", refTag);
            // All capsule fields sit under StructureData in the item's tag.
            capsuleStack.m_41751_(itemTag);

            capsuleStack.m_41714_(Component.m_237110_("tooltip.capsules.capsule_hover", currentName));

            // The capsule spawns centred over the block and 1.2 above its base, so it appears on
            // top of the scanner.
            ItemEntity itemEntity = new ItemEntity(
                    f_58857_,
                    f_58858_.m_123341_() + 0.5D,
                    f_58858_.m_123342_() + 1.2D,
                    f_58858_.m_123343_() + 0.5D,
                    capsuleStack
            );
            f_58857_.m_7967_(itemEntity);

            if (player != null) {
                player.m_5661_(Component.m_237115_("message.capsules.scanner.extracted_and_generated"), true);
            }
        } else {
            if (player != null) {
                player.m_5661_(Component.m_237115_("message.capsules.scanner.saved_to_cloud"), true);
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("ScanRadius", scanRadius);
        tag.m_128379_("IgnoreFloating", ignoreFloating);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Missing keys read as 0 and false, so an entity saved without them loads radius 0 until
        // the next action clamps it.
        this.scanRadius = tag.m_128451_("ScanRadius");
        this.ignoreFloating = tag.m_128471_("IgnoreFloating");
    }

    @Nullable @Override public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) { return new CapsuleScannerMenu(id, inv, m_58899_()); }
}
