// Stand-in for e33chat's chat sidebar.
package com.niuqu.chatbubble.render;

import com.niuqu.chatbubble.*;

import java.util.*;

import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.resources.*;

public class ChatSidebar {
    public static final ResourceLocation DEFAULT_SKIN = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png");

    public static void render() {
        int row = 0;
        for (PlayerInfo player : Minecraft.getInstance().getConnection().getOnlinePlayers()) {
            String name = player.getProfile().getName();
            System.out.println("  " + row++ + " " + name + " [" + getSkin(player.getProfile().getId(), name) + "]");
        }
    }

    public static PlayerInfo handleMouseClicked(double mouseX, double mouseY) {
        List<PlayerInfo> contacts = new ArrayList<>(Minecraft.getInstance().getConnection().getOnlinePlayers());
        int row = (int) (mouseY / ChatBubbleScreen.ROW_HEIGHT);
        return row < contacts.size() ? contacts.get(row) : null;
    }

    public static ResourceLocation getSkin(UUID uuid, String name) { return DEFAULT_SKIN; }
}
