/*
 * Replaces the getOnlinePlayers call in ChatBubbleScreen's mouseClicked, mouseScrolled and
 * keyPressed with a list that also holds offline entries, so NPCs and previously seen players stay
 * selectable. On the first successful call it copies ChatMessageStore's seenPlayers into
 * OFFLINE_CACHE. Online players come first, followed by cached players who are not already
 * present.
 */
package com.dorvilia.npchat.mixin;

import com.mojang.authlib.GameProfile;
import com.niuqu.chatbubble.ChatBubbleScreen;
import com.niuqu.chatbubble.ChatMessageStore;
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

@Mixin(value = ChatBubbleScreen.class, remap = false)
public class MixinChatBubbleScreen {

    @Redirect(
        method = {"mouseClicked", "mouseScrolled", "keyPressed"},
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/multiplayer/ClientPacketListener;getOnlinePlayers()Ljava/util/Collection;"
        ),
        remap = true, require = 0 // 找不到注入點時略過，避免遊戲崩潰
    )
    private Collection<PlayerInfo> injectOfflinePlayersForScreen(ClientPacketListener instance) {
        Collection<PlayerInfo> online = instance.getOnlinePlayers();
        // A LinkedHashMap keyed by profile UUID keeps the online order and drops duplicates, and
        // an online player keeps their real PlayerInfo over a cached one.
        Map<UUID, PlayerInfo> combined = new LinkedHashMap<>();
        for (PlayerInfo p : online) combined.put(p.getProfile().getId(), p);
        
        // The flag is set only after every entry is copied without an exception; if reflection
        // fails, the copy is tried again on the next call, and entries already put stay in the
        // cache.
        if (!NpcChatClientHandler.historyLoaded) {
            try {
                Field seenField = ChatMessageStore.class.getDeclaredField("seenPlayers");
                seenField.setAccessible(true);
                Map<UUID, ?> seenMap = (Map<UUID, ?>) seenField.get(null);
                
                for (Object obj : seenMap.values()) {
                    // uuid and profileName are read from each entry's own class; every cached
                    // entry becomes an offline PlayerInfo built on a bare GameProfile.
                    Field idF = obj.getClass().getDeclaredField("uuid");
                    idF.setAccessible(true);
                    UUID id = (UUID) idF.get(obj);
                    
                    Field nameF = obj.getClass().getDeclaredField("profileName");
                    nameF.setAccessible(true);
                    String name = (String) nameF.get(obj);
                    
                    NpcChatClientHandler.OFFLINE_CACHE.put(id, new PlayerInfo(new GameProfile(id, name), false));
                }
                // Whichever list mixin finishes the copy first sets this, so the other one skips
                // it.
                NpcChatClientHandler.historyLoaded = true;
            } catch (Exception ignored) {}
        }
        for (PlayerInfo offlinePlayer : NpcChatClientHandler.OFFLINE_CACHE.values()) {
            if (!combined.containsKey(offlinePlayer.getProfile().getId())) {
                combined.put(offlinePlayer.getProfile().getId(), offlinePlayer);
            }
        }
        // For example, online A and B plus cache B and N gives A, B, N.
        return combined.values();
    }
}
