// Stand-in for Bukkit's Player: a CommandSender who can chat.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    void chat(String message);
}
