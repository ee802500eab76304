/*
 * Sets up the mod's single network channel, capsules:main, which both sides accept only when their
 * protocol version string equals "1". It then registers the two action packets on that channel,
 * each with an encoder, a decoder and a handler.
 */
package com.bratanix.capsules.capsules.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("capsules", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static int packetId = 0;
    /**
     * Ids come from a static counter in registration order, so ScannerActionPacket gets 0 and
     * GeneratorActionPacket gets 1. Both sides must register in this same order, and each further
     * call to register takes two more ids.
     */
    private static int id() { return packetId++; }

    public static void register() {
        // Pestaña del Scanner
        INSTANCE.registerMessage(id(), ScannerActionPacket.class,
                ScannerActionPacket::toBytes,
                ScannerActionPacket::new,
                ScannerActionPacket::handle);

        // Pestaña del Generador
        INSTANCE.registerMessage(id(), GeneratorActionPacket.class,
                GeneratorActionPacket::toBytes,
                GeneratorActionPacket::new,
                GeneratorActionPacket::handle);
    }
}
