/*
 * Captures the blocks around a center into a map keyed by offsets relative to that center, then
 * turns that map into NBT, prices it and clears the source blocks. scan fills the map from a cube,
 * optionally keeps only blocks face-connected to the center, and always drops the center itself.
 * serializeStructure writes the "Blocks" list that CapsuleItem reads back. calculateEnergyCost and
 * removeScannedBlocks take the same map, so passing it unchanged means exactly the serialized
 * blocks are priced and removed. Which blocks are left out is driven by a comma-separated filter
 * string.
 */
package com.bratanix.capsules.capsules.logic;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

public class StructureScanner {

    /**
     * One captured block: its state plus the block-entity tag taken at scan time, or null when
     * there was none.
     */
    public static class BlockData {
        public final BlockState state;
        public final CompoundTag entityTag;

        public BlockData(BlockState state, CompoundTag entityTag) {
            this.state = state;
            this.entityTag = entityTag;
        }
    }

    /**
     * Returns true when any comma-separated filter matches, compared case-insensitively with the
     * full id or just its path, so "stone" and "minecraft:stone" both match. A filter starting
     * with "#" names a block tag, with the minecraft namespace assumed when there is no colon, so
     * "#logs" becomes minecraft:logs. Empty filters are skipped, and a null or blank string
     * ignores nothing.
     */
    private static boolean shouldIgnore(BlockState state, String ignoredBlocks) {
        if (ignoredBlocks == null || ignoredBlocks.trim().isEmpty()) return false;

        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (key == null) return false;

        String blockId = key.toString().toLowerCase();
        String blockPath = key.m_135815_().toLowerCase();

        String[] filters = ignoredBlocks.split(",");
        for (String filter : filters) {
            String trimmedFilter = filter.trim().toLowerCase();
            if (trimmedFilter.isEmpty()) continue;

            if (blockId.equals(trimmedFilter) || blockPath.equals(trimmedFilter)) {
                return true;
            }

            if (trimmedFilter.startsWith("#")) {
                String tagQuery = trimmedFilter.substring(1);
                ResourceLocation tagLoc = tagQuery.contains(":") ?
                        ResourceLocation.m_135820_(tagQuery) :
                        ResourceLocation.m_135820_("minecraft:" + tagQuery);

                // A null tag location is skipped, so a bad tag filter matches nothing instead of
                // stopping the check.
                if (tagLoc != null) {
                    TagKey<Block> tagKey = TagKey.m_203882_(Registries.f_256747_, tagLoc);
                    if (state.m_204336_(tagKey)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static Map<BlockPos, BlockData> scan(Level level, BlockPos center, int radius, boolean ignoreFloating, String ignoredBlocks) {
        // The radius is clamped to 1..16, so the cube is 3 to 33 blocks per side. For example, 0
        // becomes 1 and 40 becomes 16, which gives at most 33*33*33 = 35937 positions read.
        int safeRadius = Math.min(Math.max(radius, 1), 16);
        Map<BlockPos, BlockData> blocks = new HashMap<>();

        // Paso 1: Escanear área y guardar posiciones relativas
        for (int x = -safeRadius; x <= safeRadius; x++) {
            for (int y = -safeRadius; y <= safeRadius; y++) {
                for (int z = -safeRadius; z <= safeRadius; z++) {
                    BlockPos targetPos = center.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(targetPos);

                    // Keys are offsets from center rather than world positions, so the map can be
                    // replayed at any origin. States that pass the m_60795_ check or match the
                    // ignore filter are left out.
                    if (!state.m_60795_() && !shouldIgnore(state, ignoredBlocks)) {
                        BlockPos relPos = new BlockPos(x, y, z);
                        CompoundTag entityTag = null;

                        // An entity tag is only captured when the state passes the m_155947_ check
                        // and a BlockEntity is actually found.
                        if (state.m_155947_()) {
                            BlockEntity be = level.m_7702_(targetPos);
                            if (be != null) {
                                entityTag = be.m_187480_();
                            }
                        }

                        blocks.put(relPos, new BlockData(state, entityTag));
                    }
                }
            }
        }

        // Paso 2: Flood Fill para asegurar conectividad
        if (ignoreFloating) {
            // Breadth-first search from offset 0,0,0 over the six face neighbours present in the
            // map. The center is seeded even if it was not captured, so its neighbours can still
            // connect. Diagonal-only contact does not count, and blocks never reached are removed.
            Queue<BlockPos> queue = new LinkedList<>();
            Set<BlockPos> connected = new HashSet<>();
            BlockPos originRel = BlockPos.f_121853_; // El centro relativo es 0,0,0

            queue.add(originRel);
            connected.add(originRel);

            while (!queue.isEmpty()) {
                BlockPos current = queue.poll();

                for (Direction dir : Direction.values()) {
                    BlockPos neighbor = current.m_121945_(dir);
                    if (blocks.containsKey(neighbor) && !connected.contains(neighbor)) {
                        connected.add(neighbor);
                        queue.add(neighbor);
                    }
                }
            }

            // Filtrar solo los bloques conectados
            blocks.keySet().retainAll(connected);
        }

        // The center is removed whether or not the flood fill ran, so it is never serialized,
        // priced or cleared.
        blocks.remove(BlockPos.f_121853_);
        return blocks;
    }

    /**
     * Writes each entry as a compound holding x, y, z offsets, the serialized state and, when
     * present, entityData, all under "Blocks". HashMap iteration order decides the list order.
     */
    public static CompoundTag serializeStructure(Map<BlockPos, BlockData> blocks) {
        CompoundTag structureTag = new CompoundTag();
        ListTag blockList = new ListTag();

        for (Map.Entry<BlockPos, BlockData> entry : blocks.entrySet()) {
            BlockPos pos = entry.getKey();
            BlockData blockData = entry.getValue();
            
            CompoundTag blockTag = new CompoundTag();
            blockTag.m_128405_("x", pos.m_123341_());
            blockTag.m_128405_("y", pos.m_123342_());
            blockTag.m_128405_("z", pos.m_123343_());
            blockTag.m_128365_("state", NbtUtils.m_129202_(blockData.state));
            
            if (blockData.entityTag != null) {
                blockTag.m_128365_("entityData", blockData.entityTag);
            }
            
            blockList.add(blockTag);
        }

        structureTag.m_128365_("Blocks", blockList);
        return structureTag;
    }

    // --- COSTE DE ENERGÍA ---
    public static int calculateEnergyCost(Level level, BlockPos center, Map<BlockPos, BlockData> blocks) {
        // Each block's cost comes from the first matching branch, so a block in several tags pays
        // only the earliest branch's price, and an unmatched block costs 5. Containers then add
        // the price of every stack in their "Items" list. For example, a 15-cost block holding one
        // stack of 10 plain items gives 15 + 10 = 25.
        int totalCost = 0;

        for (BlockData data : blocks.values()) {
            BlockState state = data.state;
            int blockCost = 5; // Costo base para bloques no específicos (piedra, tierra)

            if (state.m_204336_(BlockTags.f_144274_) || state.m_204336_(BlockTags.f_13035_) || state.m_204336_(BlockTags.f_13029_)) {
                blockCost = 1;
            } else if (state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13061_) || state.m_204336_(BlockTags.f_13090_)) {
                blockCost = 2;
            } else if (state.m_204336_(Tags.Blocks.ORES)) {
                blockCost = 150;
            } else if (state.m_204336_(Tags.Blocks.STORAGE_BLOCKS)) {
                blockCost = 50;
            } else if (state.m_204336_(BlockTags.f_13103_) || state.m_155947_()) {
                blockCost = 15;
            }
            
            totalCost += blockCost;

            // Sumar el contenido de los contenedores (cofres, barriles, etc.)
            if (data.entityTag != null && data.entityTag.m_128441_("Items")) {
                // 10 = tipo de tag compuesto
                ListTag items = data.entityTag.m_128437_("Items", 10);
                // Each entry is rebuilt as an ItemStack so that calculateItemCost can test its
                // tags and count.
                for (int i = 0; i < items.size(); i++) {
                    ItemStack stack = ItemStack.m_41712_(items.m_128728_(i));
                    totalCost += calculateItemCost(stack);
                }
            }
        }
        return totalCost;
    }

    /**
     * The first matching tag sets the per-item price: netherite 25, diamond or emerald 5, gold 3,
     * iron or copper 2, storage blocks 20, ores 10, and 1 otherwise. The m_41793_ check adds 10,
     * and the total is multiplied by the count, so 4 gold ingots cost 3*4 = 12, or (3+10)*4 = 52
     * when that check passes. Empty stacks cost 0.
     */
    private static int calculateItemCost(ItemStack stack) {
        if (stack.m_41619_()) return 0;
        
        int perItem = 1; 
        if (stack.m_204117_(Tags.Items.INGOTS_NETHERITE)) perItem = 25;
        else if (stack.m_204117_(Tags.Items.GEMS_DIAMOND) || stack.m_204117_(Tags.Items.GEMS_EMERALD)) perItem = 5;
        else if (stack.m_204117_(Tags.Items.INGOTS_GOLD)) perItem = 3;
        else if (stack.m_204117_(Tags.Items.INGOTS_IRON) || stack.m_204117_(Tags.Items.INGOTS_COPPER)) perItem = 2;
        else if (stack.m_204117_(Tags.Items.STORAGE_BLOCKS)) perItem = 20;
        else if (stack.m_204117_(Tags.Items.ORES)) perItem = 10;
        
        if (stack.m_41793_()) perItem += 10;
        
        return perItem * stack.m_41613_();
    }

    /**
     * Offsets are added back to scannerPos, which must be the center used in scan or the wrong
     * blocks are cleared. Each position goes through m_46747_ before m_46961_ with false. An entry
     * landing on scannerPos is skipped, which also covers maps that did not come from scan.
     */
    public static void removeScannedBlocks(Level level, BlockPos scannerPos, Map<BlockPos, BlockData> blocks) {
        for (BlockPos relPos : blocks.keySet()) {
            BlockPos targetPos = scannerPos.m_7918_(relPos.m_123341_(), relPos.m_123342_(), relPos.m_123343_());
            if (!targetPos.equals(scannerPos)) {
                level.m_46747_(targetPos);
                level.m_46961_(targetPos, false);
            }
        }
    }
}
