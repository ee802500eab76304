/*
 * Block entity behind the capsule generator: it holds a three-slot item handler and an energy
 * buffer, burns at most one fuel item from slot 1 per server tick into energy, and records the
 * owning player's UUID. onLoad wraps both handlers as Forge capabilities, and invalidateCaps
 * releases them. On the server, blueprints come from the world's CapsuleSavedData for the owner.
 * The client sees a reduced list of names and energy costs, which m_5995_ writes into the update
 * tag and m_142466_ reads back. Energy reaches the menu through a two-value ContainerData that
 * splits the stored int into 16-bit halves.
 */
package com.bratanix.capsules.capsules.blockentity;

import com.bratanix.capsules.capsules.menu.CapsuleGeneratorMenu;
import com.bratanix.capsules.capsules.registry.BlockEntityRegistry;
import com.bratanix.capsules.capsules.world.CapsuleSavedData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CapsuleGeneratorBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Every slot change marks the entity dirty so the inventory is saved with the chunk.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(3) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_(); // setChanged()
        }
    };
    /**
     * This list is filled only from an incoming Blueprints list. On the server with an owner,
     * getBlueprints reads saved data instead.
     */
    private final List<CompoundTag> clientBlueprints = new ArrayList<>();
    /**
     * Capacity is Integer.MAX_VALUE, with limits of 100000 per receive and per extract call.
     * Stored energy stays a non-negative int, which the 16-bit split in dataAccess relies on.
     */
    private final EnergyStorage energyStorage = new EnergyStorage(Integer.MAX_VALUE, 100000, 100000);

    /**
     * These stay empty until onLoad runs, so capability queries before then return nothing and
     * serverTick does no work.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();
    private LazyOptional<IEnergyStorage> lazyEnergyHandler = LazyOptional.empty();

    private UUID ownerUUID;
    private final List<CompoundTag> savedBlueprints = new ArrayList<>();

    public CapsuleGeneratorBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.CAPSULE_GENERATOR_BE.get(), pos, state);
    }

    @Override
    public <T> @NotNull LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) return lazyItemHandler.cast();
        if (cap == ForgeCapabilities.ENERGY) return lazyEnergyHandler.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        this.lazyItemHandler = LazyOptional.of(() -> itemHandler);
        this.lazyEnergyHandler = LazyOptional.of(() -> energyStorage);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lazyItemHandler.invalidate();
        lazyEnergyHandler.invalidate();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // The save holds the inventory, the energy and the owner. The Blueprints list is added
        // only in m_5995_, so chunk saves never carry it.
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        tag.m_128405_("energy", energyStorage.getEnergyStored());
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Missing keys read as an empty compound and zero energy, so an entity without saved data
        // starts empty with its three slots.
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        // Restaura la energía guardada sin pasar por el límite de entrada por tick
        energyStorage.deserializeNBT(IntTag.m_128679_(tag.m_128451_("energy")));
        // The owner is changed only when the tag carries one, so a tag without OwnerUUID leaves
        // the previous value.
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
        // The client list is replaced only when a Blueprints list arrives, which only update tags
        // carry. Any other tag leaves the previous client list intact.
        if (tag.m_128441_("Blueprints")) {
            clientBlueprints.clear();
            // Type 10 selects compound entries; a list stored with another element type reads as
            // empty.
            ListTag list = tag.m_128437_("Blueprints", 10);
            for (int i = 0; i < list.size(); i++) clientBlueprints.add(list.m_128728_(i));
        }
    }

    /**
     * Gives the energy per fuel item, from 1 to 300. Any item not listed returns 0 and is never
     * consumed.
     */
    private static int getFuelValue(ItemStack stack) {
        Item item = stack.m_41720_();
        if (item == Items.f_151052_) return 1;
        if (item == Items.f_42416_) return 2;
        if (item == Items.f_42417_) return 10;
        if (item == Items.f_42415_) return 30;
        if (item == Items.f_151000_) return 10;
        if (item == Items.f_41913_) return 20;
        if (item == Items.f_41912_) return 100;
        if (item == Items.f_41959_) return 300;
        return 0;
    }

    /**
     * Simulates receiving the item's full value first, and extracts the item and commits the
     * energy only when none of it would be lost. For example, an item worth 300 with only 100 of
     * free capacity stays in slot 1.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, CapsuleGeneratorBlockEntity entity) {
        if (level.m_5776_()) return;
        entity.lazyItemHandler.ifPresent(inventory -> entity.lazyEnergyHandler.ifPresent(energy -> {
            ItemStack fuelStack = inventory.getStackInSlot(1);
            if (!fuelStack.m_41619_()) {
                int energyValue = getFuelValue(fuelStack);
                if (energyValue > 0) {
                    int received = energy.receiveEnergy(energyValue, true);
                    if (received == energyValue) {
                        inventory.extractItem(1, 1, false);
                        energy.receiveEnergy(energyValue, false);
                        entity.m_6596_();
                    }
                }
            }
        }));
    }

    /**
     * On the server with an owner, this returns the owner's list from CapsuleSavedData. In every
     * other case, including ownerless blocks on the server, it returns clientBlueprints.
     */
    public List<CompoundTag> getBlueprints() {
        if (f_58857_ != null && !f_58857_.m_5776_() && ownerUUID != null) {
            return CapsuleSavedData.get(f_58857_).getStructuresForPlayer(ownerUUID);
        } else {
            return clientBlueprints;
        }
    }

    /**
     * Marking the entity dirty makes the new owner part of the next save.
     */
    public void setOwnerUUID(UUID uuid) { this.ownerUUID = uuid; m_6596_(); }
    public UUID getOwnerUUID() { return this.ownerUUID; }

    @Override public Component m_5446_() { return Component.m_237115_("block.capsules.capsule_generator"); }

    @Nullable @Override public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) { return new CapsuleGeneratorMenu(id, inv, this); }

    /**
     * Menu data values travel as shorts, so stored energy is exposed as two 16-bit halves. For
     * example, 70000 gives index 0 = 4464 and index 1 = 1, which rejoin as 1 * 65536 + 4464.
     */
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            int stored = energyStorage.getEnergyStored();
            return switch (index) {
                case 0 -> stored & 0xFFFF;
                case 1 -> (stored >>> 16) & 0xFFFF;
                default -> 0;
            };
        }
        // Writes are ignored, so the value only flows outward from the energy storage.
        @Override
        public void m_8050_(int index, int value) {
        }
        @Override
        public int m_6499_() { return 2; }
    };

    public ContainerData getContainerData() { return dataAccess; }

    /**
     * The update tag is the full save data plus, on the server with an owner, a Blueprints list
     * holding only each blueprint's StructureName and EnergyCost, which keeps block data out of
     * the packet. A key missing from a blueprint is also missing from its copy.
     */
    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        if (f_58857_ != null && !f_58857_.m_5776_() && ownerUUID != null) {
            ListTag list = new ListTag();
            List<CompoundTag> fullBlueprints = CapsuleSavedData.get(f_58857_).getStructuresForPlayer(ownerUUID);

            for (CompoundTag bp : fullBlueprints) {
                CompoundTag lightBp = new CompoundTag();
                if (bp.m_128441_("StructureName")) lightBp.m_128359_("StructureName", bp.m_128461_("StructureName"));
                if (bp.m_128441_("EnergyCost")) lightBp.m_128405_("EnergyCost", bp.m_128451_("EnergyCost"));
                list.add(lightBp);
            }
            tag.m_128365_("Blueprints", list);
        }
        return tag;
    }

    /**
     * The standard block-entity data packet carries the tag built in m_5995_ to clients.
     */
    @Nullable public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    @Nullable @Override public Packet m_58483_() { return getUpdatePacket(); }
}
