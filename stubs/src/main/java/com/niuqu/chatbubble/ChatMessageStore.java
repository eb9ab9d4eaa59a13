// Stand-in for e33chat's message store.
package com.niuqu.chatbubble;

import com.niuqu.chatbubble.chat.notification.*;

import java.util.*;

import net.minecraft.network.chat.*;

public class ChatMessageStore {
    public record SeenPlayer(UUID uuid, String profileName, String displayName) {
    }

    public record Message(UUID senderUUID, String text, boolean whisper) {
    }

    private static final Map<UUID, SeenPlayer> seenPlayers = new LinkedHashMap<>();
    public static final List<Message> MESSAGES = new ArrayList<>();

    public static void addMessage(Component content, UUID senderUUID, Component senderName, boolean isSystem,
            String rawPlayerName, boolean whisper, String whisperPartner) {
        MESSAGES.add(new Message(senderUUID, content.getString(), whisper));
        if (whisper) new MentionNotificationBanner(senderUUID, rawPlayerName, content);
    }
}
