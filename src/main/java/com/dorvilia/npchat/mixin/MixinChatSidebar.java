/*
 * Does the same as the ChatBubbleScreen list redirect for ChatSidebar's render and
 * handleMouseClicked. Online players come first, followed by entries from OFFLINE_CACHE whose UUID
 * is not already listed. On the first successful call it also copies ChatMessageStore's
 * seenPlayers into that cache. The historyLoaded flag is shared, so the copy happens once across
 * both mixins.
 */
package com.dorvilia.npchat.mixin;

import com.mojang.authlib.GameProfile;
import com.niuqu.chatbubble.ChatMessageStore;
import com.niuqu.chatbubble.render.ChatSidebar;
import com.dorvilia.npchat.NpcChatClientHandler;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = ChatSidebar.class, remap = false)
public class MixinChatSidebar {

    @Redirect(
        method = {"render", "handleMouseClicked"}, 
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/multiplayer/ClientPacketListener;getOnlinePlayers()Ljava/util/Collection;"
        ),
        remap = true
    )
    private static Collection<PlayerInfo> injectOfflinePlayers(ClientPacketListener instance) {
        Collection<PlayerInfo> online = instance.getOnlinePlayers();
        // Keyed by UUID so a player who is both online and cached appears once, with the live
        // entry.
        Map<UUID, PlayerInfo> combined = new LinkedHashMap<>();
        for (PlayerInfo p : online) combined.put(p.getProfile().getId(), p);
        // Reflection failures are swallowed and the flag stays false, so each later call retries
        // the copy.
        if (!NpcChatClientHandler.historyLoaded) {
            try {
                Field seenField = ChatMessageStore.class.getDeclaredField("seenPlayers");
                seenField.setAccessible(true);
                Map<UUID, ?> seenMap = (Map<UUID, ?>) seenField.get(null);
                
                for (Object obj : seenMap.values()) {
                    Field idF = obj.getClass().getDeclaredField("uuid");
                    idF.setAccessible(true);
                    UUID id = (UUID) idF.get(obj);
                    
                    Field nameF = obj.getClass().getDeclaredField("profileName");
                    nameF.setAccessible(true);
                    String name = (String) nameF.get(obj);
                    
                    // Overwrites any cache entry with the same UUID, including NPC entries added
                    // by the packet handler, with an equivalent offline profile.
                    NpcChatClientHandler.OFFLINE_CACHE.put(id, new PlayerInfo(new GameProfile(id, name), false));
                }
                NpcChatClientHandler.historyLoaded = true;
            } catch (Exception ignored) {}
        }
        for (PlayerInfo offlinePlayer : NpcChatClientHandler.OFFLINE_CACHE.values()) {
            if (!combined.containsKey(offlinePlayer.getProfile().getId())) {
                combined.put(offlinePlayer.getProfile().getId(), offlinePlayer);
            }
        }
        // The result is a view over a new local map, built again on each call.
        return combined.values();
    }
}
