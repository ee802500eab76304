// Stand-in for Minecraft's CreativeModeTab: its title and the items it lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    public interface Output { void m_246326_(Item item); }
    public interface DisplayItemsGenerator { void accept(Object parameters, Output output); }

    public static class Builder {
        private Component title;
        private DisplayItemsGenerator items;

        /**
         * The icon supplier is dropped, so the tab has no icon, unlike Minecraft.
         */
        public Builder m_257737_(Supplier<ItemStack> icon) { return this; }
        public Builder m_257941_(Component title) { this.title = title; return this; }
        public Builder m_257501_(DisplayItemsGenerator items) { this.items = items; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    public final Component title;
    private final DisplayItemsGenerator items;

    private CreativeModeTab(Builder b) { title = b.title; items = b.items; }

    public static Builder builder() { return new Builder(); }

    public List<Item> getDisplayItems() {
        List<Item> list = new ArrayList<>();
        // Parameters are null here, where Minecraft passes display parameters.
        items.accept(null, list::add);
        return list;
    }
}
