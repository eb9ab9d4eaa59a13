// Stand-in for e33chat's mention banner.
package com.niuqu.chatbubble.chat.notification;

import com.niuqu.chatbubble.render.*;

import java.util.*;

import net.minecraft.network.chat.*;
import net.minecraft.resources.*;

public class MentionNotificationBanner {
    public MentionNotificationBanner(UUID sender, String name, Component text) {
        System.out.println("[banner] " + name + ": " + text.getString() + " (skin " + getSkin(sender, name) + ")");
    }

    public ResourceLocation getSkin(UUID uuid, String name) { return ChatSidebar.DEFAULT_SKIN; }
}
