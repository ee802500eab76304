/*
 * Places a stored structure into the world when the item is used on a block. It reads the block
 * list either from the "Blocks" list inside the stack's "StructureData" tag or, failing that, by
 * looking up OwnerUUID and StructureName through CapsuleSavedData. Rechargeable capsules keep a
 * "Charges" count in that same tag and refuse to deploy at zero. Other capsules shrink by one
 * after a successful use, as long as a player is present and passes the final check.
 */
package com.bratanix.capsules.capsules.item;

import com.bratanix.capsules.capsules.world.CapsuleSavedData;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CapsuleItem extends Item {

    public CapsuleItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // While this flag is set the method returns SUCCESS with no side effects, so all
        // placement, sounds and charge changes below run only when it is clear.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        BlockPos clickedPos = context.m_8083_();
        // Every stored relative offset is later added to this origin, which is derived from the
        // clicked block and the context's direction rather than being the clicked block itself.
        BlockPos targetOrigin = clickedPos.m_121945_(context.m_43719_());

        ItemStack stack = context.m_43722_();
        CompoundTag nbt = stack.m_41783_();

        // A stack without a "StructureData" compound has nothing to deploy, so nothing happens.
        if (nbt == null || !nbt.m_128441_("StructureData")) {
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // 🔋 Gestión del modo único/recargable
        CompoundTag refTag = nbt.m_128469_("StructureData");
        boolean isRechargeable = refTag.m_128471_("IsRechargeable");
        int charges = refTag.m_128451_("Charges");

        // A rechargeable capsule with zero or negative charges plays a sound, messages the player
        // if one is present, and fails before the world is touched. Non-rechargeable capsules
        // never look at Charges.
        if (isRechargeable && charges <= 0) {
            level.m_5594_(null, clickedPos, SoundEvents.f_12374_, SoundSource.BLOCKS, 1.0F, 1.0F);
            if (context.m_43723_() != null) {
                context.m_43723_().m_5661_(Component.m_237115_("tooltip.capsules.battery_depleted"), true);
            }
            return InteractionResult.FAIL;
        }

        // 1. Resolver estructura final (incrustada vs referencia)
        CompoundTag finalStructureTag = refTag;
        String structName = refTag.m_128461_("StructureName");

        // Without embedded "Blocks" the tag is treated as a reference. Both OwnerUUID and
        // StructureName must be non-empty, and then the owner's saved structures are searched by
        // exact name, with the first match winning. A malformed UUID string makes UUID.fromString
        // throw.
        if (!refTag.m_128441_("Blocks")) {
            String ownerUUID = refTag.m_128461_("OwnerUUID");
            if (ownerUUID.isEmpty() || structName.isEmpty()) {
                if (context.m_43723_() != null) {
                    context.m_43723_().m_5661_(Component.m_237115_("tooltip.capsules.invalid_capsule"), true);
                }
                return InteractionResult.FAIL;
            }

            CapsuleSavedData savedData = CapsuleSavedData.get(level);
            List<CompoundTag> structures = savedData.getStructuresForPlayer(UUID.fromString(ownerUUID));
            finalStructureTag = null;
            for (CompoundTag s : structures) {
                if (s.m_128461_("StructureName").equals(structName)) {
                    finalStructureTag = s;
                    break;
                }
            }

            if (finalStructureTag == null) {
                if (context.m_43723_() != null) {
                    context.m_43723_().m_5661_(Component.m_237110_("tooltip.capsules.structure_not_found", structName), true);
                }
                return InteractionResult.FAIL;
            }
        }

        // Even a resolved saved structure may lack "Blocks", and then nothing is placed and no
        // charge is spent.
        if (!finalStructureTag.m_128441_("Blocks")) {
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // 10 = tipo de tag compuesto
        ListTag blocks = finalStructureTag.m_128437_("Blocks", 10);
        level.m_5594_(null, targetOrigin, SoundEvents.f_11913_, SoundSource.BLOCKS, 0.7F, 1.0F);

        // Each entry carries x, y, z offsets and a serialized state in the layout written by
        // StructureScanner.serializeStructure. The state is set before the BlockEntity lookup at
        // finalPos, because that lookup needs the block already placed.
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag blockTag = blocks.m_128728_(i);
            int x = blockTag.m_128451_("x");
            int y = blockTag.m_128451_("y");
            int z = blockTag.m_128451_("z");

            BlockState state = NbtUtils.m_247651_(level.m_246945_(Registries.f_256747_), blockTag.m_128469_("state"));
            BlockPos finalPos = targetOrigin.m_7918_(x, y, z);

            level.m_7731_(finalPos, state, 3);

            if (blockTag.m_128441_("entityData")) {
                // The x, y, z in beData are overwritten with finalPos so that the loaded data
                // names the placed block rather than the position it was scanned from.
                CompoundTag beData = blockTag.m_128469_("entityData").m_6426_();
                beData.m_128405_("x", finalPos.m_123341_());
                beData.m_128405_("y", finalPos.m_123342_());
                beData.m_128405_("z", finalPos.m_123343_());
                
                BlockEntity be = level.m_7702_(finalPos);
                if (be != null) be.m_142466_(beData);
            }

            // Partículas
            if (Math.random() < 0.15) {
                ((ServerLevel) level).m_8767_(ParticleTypes.f_123755_, finalPos.m_123341_() + 0.5, finalPos.m_123342_() + 0.5, finalPos.m_123343_() + 0.5, 1, 0.2, 0.2, 0.2, 0.0);
            }
        }

        // Gestión final del uso
        if (context.m_43723_() != null && !context.m_43723_().m_7500_()) {
            // A rechargeable capsule loses one charge, which is written back into refTag and shown
            // in the new hover name, so 3 charges become 2. Any other capsule shrinks the stack by
            // one.
            if (isRechargeable) {
                charges--;
                refTag.m_128405_("Charges", charges);
                stack.m_41714_(Component.m_237110_("tooltip.capsules.battery_hover", structName, charges));
            } else {
                stack.m_41774_(1);
            }
        }

        return InteractionResult.SUCCESS;
    }
}
