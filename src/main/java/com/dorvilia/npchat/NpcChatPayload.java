/*
 * Server-to-client packet carrying an NPC name and a message, both as UTF-8 strings. The codec
 * writes the name and then the message, and reads them back in the same order into the
 * constructor. The npchat:npc_chat id in TYPE is what registration in npchat binds to the client
 * handler.
 */
package com.dorvilia.npchat;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record NpcChatPayload(String npcName, String message) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<NpcChatPayload> TYPE = new CustomPacketPayload.Type<>(
        ResourceLocation.fromNamespaceAndPath("npchat", "npc_chat")
    );

    public static final StreamCodec<ByteBuf, NpcChatPayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.STRING_UTF8, NpcChatPayload::npcName,
        ByteBufCodecs.STRING_UTF8, NpcChatPayload::message,
        NpcChatPayload::new
    );

    /**
     * Returning TYPE lets the network layer match this payload to its registered codec and
     * handler.
     */
    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
