/*
 * Sets up a loaded mod and a one-player world for the tests, and offers the player's actions as
 * plain calls. The static block runs once per JVM: it loads the mod, registers plain blocks and a
 * stick under the minecraft namespace, and binds the tags that the tests' exclusions and prices
 * rely on. Each instance builds a server over its own saves map, takes that server's level and a
 * new player with a random UUID, and makes that player the client's local player. The screen
 * helpers act on whatever screen the client has open, so use must open a screen before click,
 * type, draw or widget are called.
 */
package com.bratanix.capsules.capsules;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.ModRunner;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

/** The game as the tests drive it: the mod loaded once, the game's plain blocks and tags, a world and its player. */
public class Host {
    public static final Block STONE, GLASS, DIRT, LOG, ORE, CHEST;
    public static final Item STICK;
    static final BlockEntityType<Chest> CHEST_TYPE = BlockEntityType.Builder.m_155273_(Chest::new).m_58966_(null);

    static {
        // A load failure surfaces as ExceptionInInitializerError, which fails the first test that
        // touches Host.
        try { ModRunner.load(Capsules.class); } catch (Exception e) { throw new ExceptionInInitializerError(e); }
        STONE = block("stone", new Block(BlockBehaviour.Properties.m_284310_()));
        GLASS = block("glass", new Block(BlockBehaviour.Properties.m_284310_()));
        DIRT = block("dirt", new Block(BlockBehaviour.Properties.m_284310_()));
        LOG = block("oak_log", new Block(BlockBehaviour.Properties.m_284310_()));
        ORE = block("iron_ore", new Block(BlockBehaviour.Properties.m_284310_()));
        CHEST = block("chest", new ChestBlock());
        STICK = ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "stick"), new Item(new Item.Properties()));
        // These bindings let the scanner match the plain blocks by tag, as in the #dirt and
        // #forge:ores exclusions.
        TagKey.bind(BlockTags.f_13061_, STONE);
        TagKey.bind(BlockTags.f_144274_, DIRT);
        TagKey.bind(BlockTags.f_13106_, LOG);
        TagKey.bind(Tags.Blocks.ORES, ORE);
        TagKey.bind(Tags.Items.GEMS_DIAMOND, Items.f_42415_);
    }

    static Block block(String id, Block block) { return ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block); }

    /** The game's chest, as far as the scanner sees it: a block entity that saves an Items list. */
    static class Chest extends BlockEntity {
        /**
         * Saved and loaded as is, so tests can put item tags straight into it and see them in a
         * scan.
         */
        ListTag items = new ListTag();

        Chest(BlockPos pos, BlockState state) { super(CHEST_TYPE, pos, state); }

        @Override protected void m_183515_(CompoundTag tag) { tag.m_128365_("Items", items); }
        @Override public void m_142466_(CompoundTag tag) { items = tag.m_128437_("Items", 10); }
    }

    static class ChestBlock extends Block implements EntityBlock {
        ChestBlock() { super(BlockBehaviour.Properties.m_284310_()); }

        @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new Chest(pos, state); }
    }

    /**
     * Shared with the server. A second MinecraftServer built on this same map reads what the first
     * one saved, which is how a restart is simulated.
     */
    public final Map<String, CompoundTag> saves = new HashMap<>();
    public final MinecraftServer server = new MinecraftServer(saves);
    public final ServerLevel level = server.m_129783_();
    public final ServerPlayer player = new ServerPlayer(level, UUID.randomUUID(), "Steve");

    public Host() {
        // Each Host replaces the client's local player and closes any open screen, so an earlier
        // test's screen does not carry over.
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(player);
        Minecraft.m_91087_().m_91152_(null);
    }

    public BlockPos place(int x, int y, int z, Block block) {
        BlockPos pos = new BlockPos(x, y, z);
        // After setting the default state, runs the block's placement hook with the player as
        // placer and an empty stack; the generator records its owner from this.
        level.m_7731_(pos, block.m_49966_(), 3);
        block.m_6402_(level, pos, block.m_49966_(), player, ItemStack.f_41583_);
        return pos;
    }

    public Block at(int x, int y, int z) { return level.m_8055_(new BlockPos(x, y, z)).m_60734_(); }

    public void use(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Right-clicks the block with the main hand on its top face. For the scanner and the
        // generator this opens their screens.
        state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
    }

    public InteractionResult useItem(ItemStack stack, BlockPos onTopOf) {
        // The hit is on the top face of onTopOf, so capsules build from the block above it.
        return stack.m_41720_().m_6225_(new UseOnContext(level, player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(onTopOf, Direction.UP)));
    }

    public AbstractContainerScreen<?> screen() { return (AbstractContainerScreen<?>) Minecraft.m_91087_().f_91080_; }

    /** The widget whose message has this translation key or text. */
    public AbstractWidget widget(String keyOrText) {
        // The first widget whose key or literal text matches wins, and a miss throws.
        return screen().widgets.stream().filter(w -> keyOrText.equals(w.getMessage().getKey()) || keyOrText.equals(w.getMessage().getString())).findFirst().orElseThrow();
    }

    public void click(String widget) {
        AbstractWidget w = widget(widget);
        // Clicks at the widget's centre.
        screen().m_6375_(w.x + w.width / 2.0, w.y + w.height / 2.0, 0);
    }

    public void type(String box, String text) {
        click(box);
        // The click focuses the box. The 40 backspaces clear any earlier text up to that length
        // before the new characters are typed one by one.
        for (int i = 0; i < 40; i++) screen().m_7933_(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
        for (char c : text.toCharArray()) screen().m_5534_(c, 0);
    }

    public GuiGraphics draw() {
        GuiGraphics g = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        // Renders the open screen into a fresh GUI-sized canvas, whose texts the tests read back
        // or whose image they save.
        screen().m_88315_(g, 0, 0, 0);
        return g;
    }

    public void tick() {
        // Ticks the server level first, then the client, so screens see the state that tick
        // produced.
        level.tick();
        Minecraft.m_91087_().tick();
    }

    public static ItemStackHandler slots(BlockEntity be) {
        ItemStackHandler[] handler = new ItemStackHandler[1];
        // Takes the handler from the block entity's item-handler capability and casts it; if the
        // capability is absent, the method returns null.
        be.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(h -> handler[0] = (ItemStackHandler) h);
        return handler[0];
    }

    /**
     * Throws when the player has received no message.
     */
    public String lastMessage() { return player.messages.get(player.messages.size() - 1).getString(); }

    public List<String> messageKeys() { return player.messages.stream().map(c -> c.getKey()).toList(); }
}
