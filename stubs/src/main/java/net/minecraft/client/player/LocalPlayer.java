// Stand-in for Minecraft's LocalPlayer: the client's player, who plays as one ServerPlayer in the shared world.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer {
    public final ServerPlayer server;

    public LocalPlayer(ServerPlayer server) { this.server = server; }

    public void m_6915_() {
        server.f_36096_ = null;
        Minecraft.m_91087_().m_91152_(null);
    }
}
