/*
 * Defines /npchat <target> <npcName> <message> for sources with permission level 2. It builds an
 * NpcChatPayload and sends it to the chosen player only, whose client then shows the text as a
 * message from that NPC. npchat calls register during RegisterCommandsEvent.
 */
package com.dorvilia.npchat;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public class NpcCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("npchat")
            .requires(source -> source.hasPermission(2)) // OP 權限
            .then(Commands.argument("target", EntityArgument.player())
                .then(Commands.argument("npcName", StringArgumentType.string())
                    .then(Commands.argument("message", StringArgumentType.greedyString())
                        .executes(NpcCommand::execute)
                    )
                )
            )
        );
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
    try {
        // If the selector matches no single player, this throws, and the catch below reports a
        // failure and returns 0.
        ServerPlayer target = EntityArgument.getPlayer(context, "target");
        String npcName = StringArgumentType.getString(context, "npcName");
        String message = StringArgumentType.getString(context, "message");

            NpcChatPayload payload = new NpcChatPayload(npcName, message);
            
            PacketDistributor.sendToPlayer(target, payload);
            
            context.getSource().sendSuccess(() -> Component.literal("已成功向 " + target.getName().getString() + " 發送 NPC 訊息！"), false);
            // Brigadier treats 1 as the command's success count.
            return 1;
        } catch (Exception e) {
            npchat.LOGGER.error("Failed to execute npchat command", e);
            context.getSource().sendFailure(Component.literal("發送 NPC 訊息失敗：" + e.getMessage()));
            return 0;
        }
    }
}
