/*
 * Holds only the block position of a capsule scanner, which the client reads from the open packet
 * and the server receives directly; the menu has no slots, always reports itself valid and never
 * moves stacks on shift-click.
 */
package com.bratanix.capsules.capsules.menu;

import com.bratanix.capsules.capsules.registry.MenuRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class CapsuleScannerMenu extends AbstractContainerMenu {
    /**
     * ScannerActionPacket.handle compares this position with the packet's own to confirm that the
     * sender has this scanner open.
     */
    public final BlockPos pos;

    public CapsuleScannerMenu(int containerId, Inventory playerInv, FriendlyByteBuf extraData) {
        super(MenuRegistry.CAPSULE_SCANNER_MENU.get(), containerId);
        this.pos = extraData.m_130135_();
    }

    public CapsuleScannerMenu(int containerId, Inventory playerInv, BlockPos pos) {
        super(MenuRegistry.CAPSULE_SCANNER_MENU.get(), containerId);
        this.pos = pos;
    }

    @Override
    public boolean m_6875_(Player player) { return true; }

    @Override
    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}
