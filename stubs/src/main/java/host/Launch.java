// Host part: NeoForge's part, a server console and one player's client in one JVM.
package host;

import com.dorvilia.npchat.*;
import com.mojang.authlib.*;
import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.*;
import com.niuqu.chatbubble.*;
import com.niuqu.chatbubble.render.*;

import java.io.*;
import java.util.*;

import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.commands.*;
import net.minecraft.server.level.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.network.*;
import net.neoforged.neoforge.network.event.*;

public class Launch {
    public static CommandDispatcher<CommandSourceStack> loadMod() {
        IEventBus modBus = BusBuilder.builder().build();
        new npchat(modBus, new ModContainer());
        modBus.post(new RegisterPayloadHandlersEvent());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        return dispatcher;
    }

    /** The first plays at this client. */
    public static List<ServerPlayer> join(String... names) {
        List<ServerPlayer> players = new ArrayList<>();
        for (String name : names) {
            players.add(new ServerPlayer(name));
            GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
            Minecraft.getInstance().getConnection().getOnlinePlayers().add(new PlayerInfo(profile, false));
        }
        // Only the first player's payloads run here; NeoForge sends each player's payloads to that
        // player's own client.
        PacketDistributor.clientPlayer = players.get(0);
        return players;
    }

    /** Arguments: the online players. Lines: console commands, or "click <row>" on the chat screen. */
    public static void main(String[] args) throws IOException {
        MixinHost.start();
        CommandDispatcher<CommandSourceStack> dispatcher = loadMod();
        CommandSourceStack console = new CommandSourceStack(4, join(args));
        ChatBubbleScreen screen = new ChatBubbleScreen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ChatSidebar.render()) {
            try {
                if (line.startsWith("/")) System.out.println("result " + dispatcher.execute(line.substring(1), console));
                if (line.startsWith("click ")) {
                    screen.mouseClicked(0, Integer.parseInt(line.substring(6)) * ChatBubbleScreen.ROW_HEIGHT, 0);
                    System.out.println("selected " + (screen.selected == null ? "nothing" : screen.selected.getProfile().getName()));
                }
            } catch (CommandSyntaxException e) {
                System.out.println("syntax error: " + e.getMessage());
            }
        }
    }
}
