// Stand-in for Forge's NetworkHooks: opens a menu on the server and its screen on that player's client.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int nextId;

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        int id = ++nextId;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        player.f_36096_ = menu;
        Minecraft mc = Minecraft.m_91087_();
        // Only the local player's client opens a screen; Forge sends the opening packet to any
        // player.
        if (mc.f_91074_ == null || mc.f_91074_.server != player) return;
        FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
        data.m_130064_(pos);
        menu.clientMenu = menu.getType().create(id, player.m_150109_(), data);
        menu.m_38946_();
        mc.m_91152_(MenuScreens.create(menu.getType(), menu.clientMenu, player.m_150109_(), provider.m_5446_()));
    }
}
