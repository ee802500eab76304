/*
 * Carries one generator action from the client to the server: a block position, an action id, a
 * list index, a name and a charge count. The server queues the work and runs it only when the
 * sender's open menu is a still-valid CapsuleGeneratorMenu for the generator at that position.
 * processAction then acts on the owner's structure list in CapsuleSavedData and on the generator's
 * items and energy. Action 0 registers the structure from the capsule in slot 0 and action 3
 * renames an entry. Actions 1 and 2 spend energy to make a capsule or a rechargeable capsule for
 * an entry, and action 4 spends energy to add charges to the rechargeable capsule in slot 2.
 */
package com.bratanix.capsules.capsules.network;

import com.bratanix.capsules.capsules.blockentity.CapsuleGeneratorBlockEntity;
import com.bratanix.capsules.capsules.menu.CapsuleGeneratorMenu;
import com.bratanix.capsules.capsules.registry.ItemRegistry;
import com.bratanix.capsules.capsules.world.CapsuleSavedData;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.network.NetworkEvent;

public class GeneratorActionPacket {
    private final BlockPos pos;
    private final int actionId;
    private final int listIndex;
    private final String newName;
    private final int customCharges;

    public GeneratorActionPacket(BlockPos pos, int actionId, int listIndex, String newName, int customCharges) {
        this.pos = pos;
        this.actionId = actionId;
        this.listIndex = listIndex;
        this.newName = newName;
        this.customCharges = customCharges;
    }

    public GeneratorActionPacket(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
        this.actionId = buf.readInt();
        this.listIndex = buf.readInt();
        // Fields are read in the same order that toBytes writes them, and the name is limited to
        // 256 characters on read.
        this.newName = buf.m_130136_(256);
        this.customCharges = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(this.pos);
        buf.writeInt(this.actionId);
        buf.writeInt(this.listIndex);
        buf.m_130070_(this.newName);
        buf.writeInt(this.customCharges);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The action runs only when the sender's open menu points at this same generator, so a
        // client cannot act on a generator it does not have open.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                BlockEntity entity = player.m_9236_().m_7702_(this.pos);
                if (entity instanceof CapsuleGeneratorBlockEntity generator && player.f_36096_ instanceof CapsuleGeneratorMenu menu && menu.blockEntity == generator && menu.m_6875_(player)) {
                    processAction(generator, player);
                }
            }
        });
        return true;
    }

    private void processAction(CapsuleGeneratorBlockEntity generator, ServerPlayer player) {
        generator.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(inv -> {
            generator.getCapability(ForgeCapabilities.ENERGY).ifPresent(energy -> {
                CapsuleSavedData savedData = CapsuleSavedData.get(generator.m_58904_());
                // The list is keyed by the generator's owner, not by the sending player, so every
                // player using one generator reads and changes the same list.
                List<CompoundTag> globalProfile = savedData.getStructuresForPlayer(generator.getOwnerUUID());

                // --- REGISTRAR ESTRUCTURA DESDE LA CÁPSULA ---
                if (this.actionId == 0) {
                    ItemStack slotItem = inv.getStackInSlot(0);
                    // Only a plain capsule that carries a tag is registered; anything else in slot
                    // 0 makes action 0 do nothing.
                    if (slotItem.m_41720_() == ItemRegistry.CAPSULE.get() && slotItem.m_41782_()) {
                        CompoundTag structData = slotItem.m_41783_().m_128469_("StructureData");
                        String incomingName = structData.m_128461_("StructureName");

                        // BLINDAJE MULTIJUGADOR: Comprobar si el nombre ya existe
                        boolean duplicate = false;
                        // Names are compared without regard to case across the owner's list, so an
                        // existing 'Tower' blocks a later 'tower'.
                        for (CompoundTag bp : globalProfile) {
                            if (bp.m_128461_("StructureName").equalsIgnoreCase(incomingName)) {
                                duplicate = true;
                                break;
                            }
                        }

                        if (duplicate) {
                            player.m_5661_(Component.m_237110_("message.capsules.generator.already_exists", incomingName), false);
                            // Returning here leaves the lambda, so the capsule stays in slot 0 and
                            // nothing is saved.
                            return; // Cancelamos el registro
                        }

                        // Si no existe, registramos de forma segura
                        structData.m_128359_("OwnerUUID", generator.getOwnerUUID().toString());
                        structData.m_128359_("OwnerName", player.m_7755_().getString());
                        // The tag is stamped with the owner id and the sender's display name,
                        // appended and flagged as changed; only after that is one capsule removed
                        // from slot 0 and the sender told.
                        globalProfile.add(structData);
                        savedData.m_77762_();

                        inv.extractItem(0, 1, false);
                        generator.m_6596_();
                        generator.m_58904_().m_7260_(generator.m_58899_(), generator.m_58900_(), generator.m_58900_(), 3);
                        player.m_5661_(Component.m_237110_("message.capsules.generator.registered", incomingName), false);
                    }
                }

                // --- RENOMBRAR ESTRUCTURA ---
                if (this.actionId == 3 && this.listIndex >= 0 && this.listIndex < globalProfile.size() && this.newName != null && !this.newName.trim().isEmpty()) {
                    // Action 3 needs an index inside the list and a name that is not blank;
                    // leading and trailing spaces are dropped before the name is stored.
                    String cleanName = this.newName.trim();

                    // BLINDAJE MULTIJUGADOR: Comprobar si estamos cambiando el nombre a uno que otro ya tiene
                    boolean duplicate = false;
                    for (int i = 0; i < globalProfile.size(); i++) {
                        // The entry being renamed is skipped, so changing only its case, such as
                        // 'tower' to 'Tower', is allowed.
                        if (i != this.listIndex && globalProfile.get(i).m_128461_("StructureName").equalsIgnoreCase(cleanName)) {
                            duplicate = true;
                            break;
                        }
                    }

                    if (duplicate) {
                        player.m_5661_(Component.m_237110_("message.capsules.generator.name_in_use", cleanName), false);
                        return; // Cancelamos el cambio de nombre
                    }

                    // Si pasa la prueba, renombramos
                    globalProfile.get(this.listIndex).m_128359_("StructureName", cleanName);
                    // Capsules made earlier carry their own reference tag, so they keep the old
                    // name.
                    savedData.m_77762_();

                    generator.m_6596_();
                    generator.m_58904_().m_7260_(generator.m_58899_(), generator.m_58900_(), generator.m_58900_(), 3);
                }

                // --- CREAR CÁPSULA O PILA DE ESTRUCTURA REGISTRADA ---
                if ((this.actionId == 1 || this.actionId == 2) && this.listIndex >= 0 && this.listIndex < globalProfile.size() && this.customCharges > 0) {
                    // Actions 1 and 2 require a valid index and a charge count above zero, even
                    // for action 1, which otherwise ignores the count.
                    CompoundTag structData = globalProfile.get(this.listIndex);
                    int baseCost = structData.m_128451_("EnergyCost");
                    // A recharge costs 1.2 times the base, truncated. For a base of 1000, a plain
                    // capsule costs 1000, while a rechargeable one with 5 charges costs 1200 * 5 =
                    // 6000.
                    int rechargeCost = (int)(baseCost * 1.2F);
                    // The product is a long, so large charge counts cannot wrap around an int
                    // before the comparison.
                    long totalCost = this.actionId == 1 ? baseCost : (long) rechargeCost * this.customCharges;

                    if (energy.getEnergyStored() >= totalCost) {
                        // The cast to int stays in range, because the check above proved the total
                        // is no larger than the int energy stored.
                        energy.extractEnergy((int) totalCost, false);
                        ItemStack capsuleItem = new ItemStack(this.actionId == 1 ? ItemRegistry.CAPSULE.get() : ItemRegistry.RECHARGEABLE_CAPSULE.get());
                        String structName = structData.m_128461_("StructureName");
                        // The new item gets a fresh reference tag holding the name, owner and base
                        // cost rather than the full structure data. A rechargeable capsule starts
                        // full, with Charges equal to MaxCharges.
                        CompoundTag refTag = new CompoundTag();
                        refTag.m_128359_("StructureName", structName);
                        refTag.m_128359_("OwnerUUID", generator.getOwnerUUID().toString());
                        refTag.m_128405_("EnergyCost", baseCost);

                        if (this.actionId == 1) {
                            capsuleItem.m_41714_(Component.m_237110_("tooltip.capsules.capsule_hover", structName));
                            refTag.m_128379_("IsRechargeable", false);
                            refTag.m_128405_("Charges", 1);
                        } else {
                            capsuleItem.m_41714_(Component.m_237110_("tooltip.capsules.battery_hover", structName, this.customCharges));
                            refTag.m_128379_("IsRechargeable", true);
                            refTag.m_128405_("Charges", this.customCharges);
                            refTag.m_128405_("MaxCharges", this.customCharges);
                        }

                        capsuleItem.m_41784_().m_128365_("StructureData", refTag);
                        if (!player.m_150109_().m_36054_(capsuleItem)) {
                            player.m_36176_(capsuleItem, false);
                        }

                        generator.m_6596_();
                        generator.m_58904_().m_7260_(generator.m_58899_(), generator.m_58900_(), generator.m_58900_(), 3);
                    } else {
                        // When the energy falls short, nothing is spent and the required total is
                        // reported to the sender.
                        player.m_5661_(Component.m_237110_("message.capsules.generator.insufficient_energy", totalCost), false);
                    }
                }

                // --- RECARGAR PILA ---
                if (this.actionId == 4 && this.customCharges > 0) {
                    // Action 4 reads the item in slot 2, which the menu limits to rechargeable
                    // capsules.
                    ItemStack batItem = inv.getStackInSlot(2);
                    if (batItem.m_41720_() == ItemRegistry.RECHARGEABLE_CAPSULE.get() && batItem.m_41782_()) {
                        CompoundTag itemData = batItem.m_41783_().m_128469_("StructureData");
                        int rechargeCost = (int)(itemData.m_128451_("EnergyCost") * 1.2F);
                        long totalCost = (long) rechargeCost * this.customCharges;
                        if (energy.getEnergyStored() >= totalCost) {
                            energy.extractEnergy((int) totalCost, false);
                            int currentCharges = itemData.m_128451_("Charges");
                            // Charges are added to the current count, so 3 remaining plus 2
                            // requested gives 5, at 1.2 times the stored base cost per charge.
                            int newCharges = currentCharges + this.customCharges;
                            itemData.m_128405_("Charges", newCharges);
                            batItem.m_41783_().m_128365_("StructureData", itemData);
                            String structName = itemData.m_128461_("StructureName");
                            // The tag is written back and the hover name rebuilt so that the
                            // displayed count matches the new total.
                            batItem.m_41714_(Component.m_237110_("tooltip.capsules.battery_hover", structName, newCharges));
                            generator.m_6596_();
                            generator.m_58904_().m_7260_(generator.m_58899_(), generator.m_58900_(), generator.m_58900_(), 3);
                            player.m_5661_(Component.m_237110_("message.capsules.generator.battery_recharged", newCharges), false);
                        } else {
                            player.m_5661_(Component.m_237110_("message.capsules.generator.insufficient_energy", totalCost), false);
                        }
                    }
                }
            });
        });
    }
}
