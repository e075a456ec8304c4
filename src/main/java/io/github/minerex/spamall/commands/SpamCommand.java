package io.github.minerex.spamall.commands;

import io.github.minerex.spamall.SpamAll;
import io.github.minerex.spamall.util.Language;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpamCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if(command.getName().equalsIgnoreCase("spamall")) {
            if(sender instanceof Player) {
                Player player = (Player) sender;
                if(player.hasPermission("spamall.spam")) {
                    if(args.length > 0) {
                        boolean noException = false;
                        // Every slash in the first word is removed, so "/spawn" becomes "spawn".
                        // Later words keep their slashes.
                        if(args[0].contains("/"))
                            args[0] = args[0].replaceAll("/", "");
                        StringBuilder str = new StringBuilder();
                        for (String arg : args) {
                            // Tags match without regard to case, wherever they appear, and never
                            // become part of the message. Without the permission the tag is still
                            // dropped, and the message is still sent without the flag.
                            if (arg.equalsIgnoreCase(Language.NO_EXCEPTION_TAG_NORMAL) || arg.equalsIgnoreCase(Language.NO_EXCEPTION_TAG_SHORT))
                                if(player.hasPermission("spamall.spam.noexception"))
                                    noException = true;
                                else
                                    player.sendMessage(Language.PREFIX + Language.NO_PERMISSION_NOEXCEPTION);
                            else
                                str.append(arg).append(" ");
                        }
                        // Each argument was followed by a space, so "hi there" becomes "hi there "
                        // before it is trimmed.
                        String message = stripCommandPrefix(str.toString());
                        // The message is empty when every argument was a tag, e.g. "/spamall -ne".
                        if(!message.isEmpty())
                            spamAll(message, player, noException);
                        else
                            player.sendMessage(Language.PREFIX + Language.ONLY_NE);
                    }
                    else
                        player.sendMessage(Language.PREFIX + Language.TOO_FEW_ARGUMENTS);
                } else
                    player.sendMessage(Language.PREFIX + Language.NO_PERMISSION_NORMAL);
            } else {
                if(args.length > 0) {
                    boolean noException = false;
                    if(args[0].contains("/"))
                        args[0] = args[0].replaceAll("/", "");
                    StringBuilder str = new StringBuilder();
                    for (String arg : args) {
                        // The console may use the tag without any permission check.
                        if (arg.equalsIgnoreCase(Language.NO_EXCEPTION_TAG_NORMAL) || arg.equalsIgnoreCase(Language.NO_EXCEPTION_TAG_SHORT))
                            noException = true;
                        else
                            str.append(arg).append(" ");
                    }
                    String message = stripCommandPrefix(str.toString());
                    if(!message.isEmpty())
                        spamAll(message, sender, noException);
                    else
                        sender.sendMessage("[SpamAll by Quillmark] " + formatForConsole(Language.ONLY_NE));
                }
                else
                    sender.sendMessage("[SpamAll by Quillmark] " + formatForConsole(Language.TOO_FEW_ARGUMENTS));
            }
        }
        return false;
    }

    /**
     * With noException, every online player chats the message. Otherwise, holders of
     * spamall.exempt are skipped. The count i only decides between the success reply and the
     * "nobody" reply.
     */
    private void spamAll(String message, CommandSender sender, boolean noException) {
        if(noException) {
            int i = 0;
            for (Player oPlayer : Bukkit.getOnlinePlayers()) {
                // Player.chat runs text starting with "/" as a command. The leading slashes were
                // stripped earlier, so the text goes out as chat.
                oPlayer.chat(message);
                i++;
            }
            if(i != 0) {
                if(sender instanceof Player) {
                    sender.sendMessage(Language.PREFIX + Language.SPAMMED_NE);
                    // Every online holder of spamall.spam.whoused is told, including the sender.
                    for(Player op : Bukkit.getOnlinePlayers())
                        if(op.hasPermission("spamall.spam.whoused"))
                            op.sendMessage(Language.PREFIX + Language.USED_COMMAND_NE.replaceAll("%p", sender.getName()));
                    // Only runs started by a player are logged and announced. Console runs just
                    // get a reply.
                    SpamAll.getInstance().info("[SpamAll by Quillmark] " + formatForConsole(Language.USED_COMMAND_NE).replaceAll("%p", sender.getName()));
                } else
                    sender.sendMessage("[SpamAll by Quillmark] " + formatForConsole(Language.SPAMMED_NE));
            } else {
                if(sender instanceof Player)
                    sender.sendMessage(Language.PREFIX + Language.NOBODY_SPAMMED);
                else
                    sender.sendMessage("[SpamAll by Quillmark] " + formatForConsole(Language.NOBODY_SPAMMED));
            }
        } else {
            int i = 0;
            for (Player oPlayer : Bukkit.getOnlinePlayers()) {
                if(!oPlayer.hasPermission("spamall.exempt")) {
                    oPlayer.chat(message);
                    i++;
                }
            }
            if(i != 0) {
                if(sender instanceof Player) {
                    sender.sendMessage(Language.PREFIX + Language.SPAMMED_NORMAL);
                    for(Player op : Bukkit.getOnlinePlayers())
                        if(op.hasPermission("spamall.spam.whoused"))
                            op.sendMessage(Language.PREFIX + Language.USED_COMMAND_NORMAL.replaceAll("%p", sender.getName()));
                    SpamAll.getInstance().info("[SpamAll by Quillmark] " + formatForConsole(Language.USED_COMMAND_NORMAL.replaceAll("%p", sender.getName())));
                } else
                    sender.sendMessage("[SpamAll by Quillmark] " + formatForConsole(Language.SPAMMED_NORMAL));
            } else {
                if(sender instanceof Player)
                    sender.sendMessage(Language.PREFIX + Language.NOBODY_SPAMMED);
                else
                    sender.sendMessage("[SpamAll by Quillmark] " + formatForConsole(Language.NOBODY_SPAMMED));
            }
        }
    }

    /**
     * This loops so that "/ /say" or "//say" lose every leading slash, trimming after each one.
     */
    private String stripCommandPrefix(String message) {
        String result = message.trim();
        while (result.startsWith("/"))
            result = result.substring(1).trim();
        return result;
    }

    private String formatForConsole(String message) {
        return message.replaceAll("§.", "");
    }
}
