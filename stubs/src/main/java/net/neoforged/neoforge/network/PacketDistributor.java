// Stand-in for NeoForge's PacketDistributor; one player's client is in this JVM.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;
import net.neoforged.neoforge.network.registration.*;

public class PacketDistributor {
    public static ServerPlayer clientPlayer;

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Runnable delivery = PayloadRegistrar.CLIENT_BOUND.get(payload.type()).apply(payload);
        // Runs at once for clientPlayer only; NeoForge sends over the network.
        if (player == clientPlayer) delivery.run();
    }
}
