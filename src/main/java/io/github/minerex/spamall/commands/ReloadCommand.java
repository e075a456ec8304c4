package io.github.minerex.spamall.commands;

import io.github.minerex.spamall.SpamAll;
import io.github.minerex.spamall.util.Language;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if(command.getName().equalsIgnoreCase("spamall-reload")) {
            if(sender instanceof Player) {
                if(sender.hasPermission("spamall.reload")) {
                    // The file is re-read before loadLang, so the texts are rebuilt from the
                    // edited config.yml.
                    SpamAll.getInstance().reloadConfig();
                    Language.loadLang();
                    sender.sendMessage(Language.PREFIX + Language.RELOADED);
                } else {
                    sender.sendMessage(Language.PREFIX + Language.NO_PERMISSION_NORMAL);
                }
            } else {
                // Non-player senders, such as the console, may always reload; no permission is
                // checked for them.
                SpamAll.getInstance().reloadConfig();
                Language.loadLang();
                sender.sendMessage(formatForConsole("[SpamAll by Quillmark] " + Language.RELOADED));
            }
        }
        // Returning false makes Bukkit also send the command's usage text, if plugin.yml defines
        // one.
        return false;
    }

    private String formatForConsole(String message) {
        // Drops each section sign together with the character after it, e.g. "§aConfiguration
        // reloaded." becomes "Configuration reloaded.".
        return message.replaceAll("§.", "");
    }
}
