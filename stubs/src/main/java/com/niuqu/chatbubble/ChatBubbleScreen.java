// Stand-in for e33chat's chat screen.
package com.niuqu.chatbubble;

import com.niuqu.chatbubble.render.*;

import java.util.*;

import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.resources.*;

public class ChatBubbleScreen {
    public static final int ROW_HEIGHT = 20;
    public PlayerInfo selected;

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        List<PlayerInfo> contacts = new ArrayList<>(Minecraft.getInstance().getConnection().getOnlinePlayers());
        int row = (int) (mouseY / ROW_HEIGHT);
        selected = row < contacts.size() ? contacts.get(row) : null;
        return selected != null;
    }

    public ResourceLocation getSkin(UUID uuid, String name) { return ChatSidebar.DEFAULT_SKIN; }
}
