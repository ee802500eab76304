/*
 * Carries a scanner request from the client to the server: a block position, an action id, a scan
 * radius, a floating-block flag, a string of ignored blocks and a structure name. The server acts
 * only when a CapsuleScannerBlockEntity is at that position and the sender's open
 * CapsuleScannerMenu holds the same position. It then clamps the radius and passes the values to
 * executeAction.
 */
package com.bratanix.capsules.capsules.network;

import com.bratanix.capsules.capsules.blockentity.CapsuleScannerBlockEntity;
import com.bratanix.capsules.capsules.menu.CapsuleScannerMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class ScannerActionPacket {
    public final BlockPos pos;
    public final int actionId, radius;
    public final boolean ignoreFloating;
    public final String ignoredBlocks, structureName;

    public ScannerActionPacket(BlockPos pos, int actionId, int radius, boolean ignoreFloating, String ignoredBlocks, String structureName) {
        this.pos = pos; this.actionId = actionId; this.radius = radius; this.ignoreFloating = ignoreFloating; this.ignoredBlocks = ignoredBlocks; this.structureName = structureName;
    }

    public ScannerActionPacket(FriendlyByteBuf buf) {
        // Fields are read in the order toBytes writes them, and each string may be up to
        // Short.MAX_VALUE characters long.
        this.pos = buf.m_130135_(); this.actionId = buf.readInt(); this.radius = buf.readInt(); this.ignoreFloating = buf.readBoolean(); this.ignoredBlocks = buf.m_130136_(Short.MAX_VALUE); this.structureName = buf.m_130136_(Short.MAX_VALUE);
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(pos); buf.writeInt(actionId); buf.writeInt(radius); buf.writeBoolean(ignoreFloating); buf.m_130070_(ignoredBlocks); buf.m_130070_(structureName);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                BlockEntity entity = player.m_9236_().m_7702_(pos);
                // The position match is the only menu guard here, because CapsuleScannerMenu
                // always reports itself valid.
                if (entity instanceof CapsuleScannerBlockEntity scanner && player.f_36096_ instanceof CapsuleScannerMenu menu && menu.pos.equals(pos)) {
                    // The requested radius is clamped to the range 1 to 16 before use: 0 becomes
                    // 1, 40 becomes 16 and 8 stays 8.
                    int safeRadius = Math.min(Math.max(this.radius, 1), 16);
                    scanner.executeAction(actionId, safeRadius, ignoreFloating, ignoredBlocks, structureName, player);
                }
            }
        });
        return true;
    }
}
