// Stand-in for Minecraft's AbstractContainerMenu: slots, synced data and shift-click moves.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    public AbstractContainerMenu clientMenu;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; }

    public MenuType<?> getType() { return menuType; }

    protected Slot m_38897_(Slot slot) { f_38839_.add(slot); return slot; }
    protected void m_38884_(ContainerData data) { dataSlots.add(data); }

    public abstract boolean m_6875_(Player player);
    public abstract ItemStack m_7648_(Player player, int index);

    /**
     * Copies only the ContainerData values to clientMenu, and only when one is set; Minecraft also
     * sends changed slot contents.
     */
    public void m_38946_() {
        for (int d = 0; clientMenu != null && d < dataSlots.size(); d++) {
            for (int i = 0; i < dataSlots.get(d).m_6499_(); i++) clientMenu.dataSlots.get(d).m_8050_(i, dataSlots.get(d).m_6413_(i));
        }
    }

    /**
     * Checks only the block at the position; Minecraft also requires the player within 8 blocks of
     * it.
     */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.level().m_8055_(access.pos()).m_60713_(block);
    }

    // First pass merges into stacks of the same item and tag, second pass fills empty slots that accept the stack.
    protected boolean m_38903_(ItemStack stack, int from, int to, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < to - from && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? to - 1 - n : from + n);
                ItemStack there = slot.m_7993_();
                int max = stack.getMaxStackSize();
                boolean merge = pass == 0 && there.m_41720_() == stack.m_41720_() && Objects.equals(there.m_41783_(), stack.m_41783_());
                if (there.m_41619_() ? pass == 1 && slot.m_5857_(stack) : merge && there.m_41613_() < max) {
                    int add = Math.min(max - there.m_41613_(), stack.m_41613_());
                    ItemStack placed = stack.m_41777_();
                    placed.setCount(there.m_41613_() + add);
                    slot.m_5852_(placed);
                    stack.m_41774_(add);
                    moved = true;
                }
            }
        }
        return moved;
    }
}
