/*
 * Receives NpcChatPayload on the client and runs the work on the main thread through enqueueWork.
 * It derives a stable name-based UUID for the NPC and puts a fake PlayerInfo into OFFLINE_CACHE,
 * so the list mixins show the NPC next to online players. It then adds the NPC to
 * ChatMessageStore's private seenPlayers map by reflection and appends the message to the store.
 * The list mixins share OFFLINE_CACHE and historyLoaded and fill the cache from seenPlayers once.
 */
package com.dorvilia.npchat;

import com.mojang.authlib.GameProfile;
import com.niuqu.chatbubble.ChatMessageStore;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class NpcChatClientHandler {
    public static final Map<UUID, PlayerInfo> OFFLINE_CACHE = new HashMap<>();
    /**
     * The list mixins set this after their first complete copy of seenPlayers into OFFLINE_CACHE.
     */
    public static boolean historyLoaded = false;

    public static void handleData(final NpcChatPayload data, final IPayloadContext context) {
        context.enqueueWork(() -> {
            try {
                // nameUUIDFromBytes gives a name-based UUID, so the same NPC name always maps to
                // the same UUID; the avatar cache is keyed by this UUID as well.
                UUID npcUuid = UUID.nameUUIDFromBytes(data.npcName().getBytes());
                OFFLINE_CACHE.put(npcUuid, new PlayerInfo(new GameProfile(npcUuid, data.npcName()), false));
                
                // seenPlayers is a private static field, hence setAccessible and get(null).
                Field seenPlayersField = ChatMessageStore.class.getDeclaredField("seenPlayers");
                seenPlayersField.setAccessible(true);
                Map<UUID, ChatMessageStore.SeenPlayer> seenMap = (Map<UUID, ChatMessageStore.SeenPlayer>) seenPlayersField.get(null);
                
                ChatMessageStore.SeenPlayer npcSeenPlayer = new ChatMessageStore.SeenPlayer(npcUuid, data.npcName(), data.npcName());
                seenMap.put(npcUuid, npcSeenPlayer);
                
                ChatMessageStore.addMessage(Component.literal(data.message()), npcUuid, Component.literal(data.npcName()), false, data.npcName(), true, data.npcName());
            } catch (Exception e) { npchat.LOGGER.error("無法將 NPC 注入 e33chat 快取名單", e); }
        });
    }
}
