/*
 * Drives the npchat mod in one JVM: the mod loads once into a command dispatcher, Steve and Alex
 * join with Steve as the client player, and tests run npchat at chosen permission levels, then
 * check the offline cache, message store, sidebar rows and avatar skins. These stores are static
 * and shared across tests, so assertions check newest entries, size deltas or membership, not
 * totals.
 */
package com.dorvilia.npchat;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.*;
import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.*;
import com.niuqu.chatbubble.*;
import com.niuqu.chatbubble.ChatMessageStore.*;
import com.niuqu.chatbubble.chat.notification.*;
import com.niuqu.chatbubble.render.*;

import host.*;
import io.netty.buffer.*;

import java.awt.image.*;
import java.io.*;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;

import javax.imageio.*;

import net.minecraft.client.multiplayer.*;
import net.minecraft.commands.*;
import net.minecraft.network.chat.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;

import org.junit.jupiter.api.*;

// Joined as host.Launch joins the mod; host.MixinSession applied the Mixins.
class NpcChatTest {
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = Launch.loadMod();
    /**
     * Steve comes first, so Launch.join makes him PacketDistributor.clientPlayer; payloads sent to
     * Alex are never delivered in this JVM.
     */
    static final List<ServerPlayer> PLAYERS = Launch.join("Steve", "Alex");
    static final File AVATARS = new File("run/e33chat/npc_avatars");

    /**
     * Returns the command's result, or throws CommandSyntaxException when no command node matches,
     * which includes a node whose permission requirement the level fails.
     */
    static int run(int level, String command) throws CommandSyntaxException {
        return DISPATCHER.execute(command, new CommandSourceStack(level, PLAYERS));
    }

    /**
     * Hashes the bare name with no OfflinePlayer: prefix, so uuid("Steve") differs from the UUID
     * Launch.join gives Steve.
     */
    static UUID uuid(String npc) {
        return UUID.nameUUIDFromBytes(npc.getBytes());
    }

    static List<String> sidebarRows() {
        List<String> names = new ArrayList<>();
        // Clicks y = 0, 20, 40 and so on until a click past the last row returns null; with three
        // contacts, y = 60 ends the loop.
        for (PlayerInfo p; (p = ChatSidebar.handleMouseClicked(0, names.size() * ChatBubbleScreen.ROW_HEIGHT)) != null; ) {
            names.add(p.getProfile().getName());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    static Map<UUID, SeenPlayer> seenPlayers() throws Exception {
        // The field is private and static, hence get(null); the map returned is the store's own,
        // so puts through it change the store.
        Field field = ChatMessageStore.class.getDeclaredField("seenPlayers");
        field.setAccessible(true);
        return (Map<UUID, SeenPlayer>) field.get(null);
    }

    static File png(File file) throws Exception {
        // mkdirs also creates the parent of AVATARS, which the x.png written one folder up in the
        // avatar test needs.
        AVATARS.mkdirs();
        ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    void startWiresTheCommandToThePayload() throws Exception {
        assertEquals(1, run(4, "npchat Alex Bob hi"));
        assertFalse(NpcChatClientHandler.OFFLINE_CACHE.containsKey(uuid("Bob"))); // Alex plays elsewhere
    }

    @Test
    void commandFilesAQuotedNpcWithTheRestOfTheLineAtThePlayersClient() throws Exception {
        UUID npc = uuid("Old Man");
        // Steve is read up to the space, the quoted name comes back as Old Man without quotes, and
        // the expected message shows that the rest, space included, stays one argument.
        assertEquals(1, run(2, "npchat Steve \"Old Man\" 你好 there"));
        assertEquals("Old Man", NpcChatClientHandler.OFFLINE_CACHE.get(npc).getProfile().getName());
        assertEquals(new SeenPlayer(npc, "Old Man", "Old Man"), seenPlayers().get(npc));
        List<Message> messages = ChatMessageStore.MESSAGES;
        assertEquals(new Message(npc, "你好 there", true), messages.get(messages.size() - 1));
    }

    @Test
    void commandRefusesUnknownPlayersAndLowPermission() throws Exception {
        int messages = ChatMessageStore.MESSAGES.size();
        assertEquals(0, run(2, "npchat Nobody Alice hi"));
        assertEquals(messages, ChatMessageStore.MESSAGES.size());
        // Level 1 fails the command's requirement, so the dispatcher finds no matching node and
        // throws instead of returning 0.
        assertThrows(CommandSyntaxException.class, () -> run(1, "npchat Steve Alice hi"));
    }

    @Test
    void codecWritesTheNameThenTheMessage() {
        ByteBuf bytes = Unpooled.buffer();
        NpcChatPayload.STREAM_CODEC.encode(bytes, new NpcChatPayload("老人", "你好"));
        // duplicate shares the bytes but has its own reader index, so the full decode below still
        // starts at the name.
        assertEquals("老人", ByteBufCodecs.STRING_UTF8.decode(bytes.duplicate()));
        assertEquals(new NpcChatPayload("老人", "你好"), NpcChatPayload.STREAM_CODEC.decode(bytes));
    }

    @Test
    void contactsListOnlinePlayersFirstEachUuidOnceAndTheHistoryOnce() throws Exception {
        run(2, "npchat Steve Ivy hi");
        UUID steve = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes());
        // Ghost carries Steve's online UUID, so the rows must list that UUID once, under its
        // online name.
        NpcChatClientHandler.OFFLINE_CACHE.put(steve, new PlayerInfo(new GameProfile(steve, "Ghost"), false));
        // With historyLoaded reset, the next listing reads seenPlayers and must show Old; New,
        // added after that read, must not appear, so the history is read only once.
        NpcChatClientHandler.historyLoaded = false;
        seenPlayers().put(uuid("Old"), new SeenPlayer(uuid("Old"), "Old", "Old"));
        List<String> rows = sidebarRows();
        assertEquals(List.of("Steve", "Alex"), rows.subList(0, 2));
        assertFalse(rows.contains("Ghost"));
        assertTrue(rows.contains("Old"));
        seenPlayers().put(uuid("New"), new SeenPlayer(uuid("New"), "New", "New"));
        assertFalse(sidebarRows().contains("New"));
        ChatBubbleScreen screen = new ChatBubbleScreen();
        screen.mouseClicked(0, rows.indexOf("Ivy") * ChatBubbleScreen.ROW_HEIGHT, 0);
        assertEquals("Ivy", screen.selected.getProfile().getName());
    }

    @Test
    void anNpcAvatarReplacesTheSkinOnceElseE33chatsSkinStays() throws Exception {
        UUID ann = uuid("Ann");
        var avatar = ResourceLocation.fromNamespaceAndPath("npchat", "npc_avatar_" + ann.toString().replace("-", ""));
        File file = png(new File(AVATARS, "Ann.png"));
        assertEquals(avatar, new ChatBubbleScreen().getSkin(ann, "Ann"));
        file.delete(); // the first result is cached
        assertEquals(avatar, ChatSidebar.getSkin(ann, "Ann"));
        assertEquals(avatar, new MentionNotificationBanner(ann, "Ann", Component.literal("hi")).getSkin(ann, "Ann"));
        // A missing file, a name that leaves the folder, an unreadable PNG.
        png(new File(AVATARS.getParentFile(), "x.png"));
        Files.writeString(new File(AVATARS, "Bad.png").toPath(), "not a png");
        for (String name : List.of("Nobody", "../x", "Bad")) {
            assertEquals(ChatSidebar.DEFAULT_SKIN, ChatSidebar.getSkin(uuid(name), name));
        }
    }
}
