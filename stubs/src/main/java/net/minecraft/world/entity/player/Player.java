// Stand-in for Minecraft's Player: inventory, creative flag, messages and the open menu.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    public final List<Component> messages = new ArrayList<>();
    public boolean creative;
    public AbstractContainerMenu f_36096_;

    public Player(Level level, UUID uuid, String name) {
        super(level);
        this.uuid = uuid;
        this.name = name;
    }

    public Component m_7755_() { return Component.m_237113_(name); }
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    public Inventory m_150109_() { return inventory; }
    public boolean m_7500_() { return creative; }

    /**
     * Ignores randomly and spawns even empty stacks at x, y, z; Minecraft drops from near eye
     * height and gives null for empty.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        ItemEntity entity = new ItemEntity(m_9236_(), x, y, z, stack);
        m_9236_().m_7967_(entity);
        return entity;
    }
}
