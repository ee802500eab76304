/*
 * Manages the capsule generator's container menu: three slots backed by the block entity's item
 * handler, then the 27 main player inventory slots and the 9 hotbar slots, plus two integer values
 * that together hold the stored energy. On the server the menu is built from the block entity and
 * uses that entity's own container data. On the client it is built from a block position read from
 * the open packet, with a fresh two-value store. Slot order matters, because shift-click transfer
 * treats indices 0 to 2 as the block and every later index as the player.
 */
package com.bratanix.capsules.capsules.menu;

import com.bratanix.capsules.capsules.blockentity.CapsuleGeneratorBlockEntity;
import com.bratanix.capsules.capsules.registry.BlockRegistry;
import com.bratanix.capsules.capsules.registry.ItemRegistry;
import com.bratanix.capsules.capsules.registry.MenuRegistry;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.SlotItemHandler;

public class CapsuleGeneratorMenu extends AbstractContainerMenu {
    public final CapsuleGeneratorBlockEntity blockEntity;
    private final Level level;
    /**
     * Holds two values: index 0 is the low half of the energy and index 1 the high half, which
     * getEnergy recombines.
     */
    private final ContainerData dataAccess;

    public CapsuleGeneratorMenu(int containerId, Inventory inv, FriendlyByteBuf extraData) {
        // Client path: the block position written when the menu was opened is read back and looked
        // up in the player's level. The block entity found there must be a generator, because the
        // main constructor casts it, and a blank two-value store receives the energy.
        this(containerId, inv, inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(2));
    }

    public CapsuleGeneratorMenu(int containerId, Inventory inv, BlockEntity entity) {
        // Server path: the generator supplies its own container data, so the energy values come
        // straight from it.
        this(containerId, inv, entity, ((CapsuleGeneratorBlockEntity) entity).getContainerData());
    }

    protected CapsuleGeneratorMenu(int containerId, Inventory inv, BlockEntity entity, ContainerData dataAccess) {
        super(MenuRegistry.CAPSULE_GENERATOR_MENU.get(), containerId);
        this.blockEntity = (CapsuleGeneratorBlockEntity) entity;
        this.level = inv.f_35978_.m_9236_();
        this.dataAccess = dataAccess;

        // Slots are added in this order so the block slots take indices 0 to 2, the main inventory
        // 3 to 29 and the hotbar 30 to 38; m_7648_ relies on the boundary at 3.
        this.addBlockInventory();
        this.addPlayerInventory(inv);
        this.addPlayerHotbar(inv);
        this.m_38884_(this.dataAccess);
    }

    // La energía se sincroniza partida en dos mitades de 16 bits
    public int getEnergy() {
        // Masking each half with 0xFFFF drops any sign bits, so a half read back as negative still
        // counts as 0 to 65535. Example: low 34464 and high 1 give (1 << 16) | 34464 = 100000.
        int low = this.dataAccess.m_6413_(0) & 0xFFFF;
        int high = this.dataAccess.m_6413_(1) & 0xFFFF;
        return (high << 16) | low;
    }

    private void addBlockInventory() {
        // Block slots are created only when the handler capability is present. Slot 2 accepts
        // nothing but rechargeable capsules, while slots 0 and 1 take whatever the handler allows.
        this.blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {
            this.m_38897_(new SlotItemHandler(handler, 0, 16, 40));
            this.m_38897_(new SlotItemHandler(handler, 1, 188, 40));
            this.m_38897_(new SlotItemHandler(handler, 2, 16, 94) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_41720_() == ItemRegistry.RECHARGEABLE_CAPSULE.get();
                }
            });
        });
    }

    private void addPlayerInventory(Inventory playerInventory) {
        for (int i = 0; i < 3; ++i) {
            for (int l = 0; l < 9; ++l) {
                // Handler indices 9 to 35 are the three main rows, spaced 18 pixels apart; for i =
                // 2 and l = 8 the index is 35, at x 173 and y 174.
                this.m_38897_(new Slot(playerInventory, l + i * 9 + 9, 29 + l * 18, 138 + i * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        for (int i = 0; i < 9; ++i) {
            // Hotbar indices 0 to 8 sit in one row at y 196, below the main rows.
            this.m_38897_(new Slot(playerInventory, i, 29 + i * 18, 196));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // Validity is checked against the generator block at the block entity's position in this
        // menu's level.
        return m_38889_(ContainerLevelAccess.m_39289_(this.level, this.blockEntity.m_58899_()), player, BlockRegistry.CAPSULE_GENERATOR.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            itemstack = stack.m_41777_();

            // A stack from one of the three block slots goes to the player slots, searched from
            // the end. A stack from a player slot goes into block slots 0 to 2 in order, where
            // slot 2 still refuses anything but rechargeable capsules. A failed move returns empty
            // so the transfer stops.
            if (index < 3) {
                if (!this.m_38903_(stack, 3, this.f_38839_.size(), true)) return ItemStack.f_41583_;
            } else {
                if (!this.m_38903_(stack, 0, 3, false)) return ItemStack.f_41583_;
            }

            // After a move, an emptied source slot is cleared and any other source slot is flagged
            // as changed; the copy taken before the move is returned.
            if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
            else slot.m_6654_();
        }
        return itemstack;
    }
}
