// Stand-in for Bukkit's Bukkit: the server's logger and the players online on the StandInServer.
package org.bukkit;

import org.bukkit.entity.Player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

public final class Bukkit {
    static final List<Player> players = new ArrayList<>();

    private Bukkit() {
    }

    public static Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        // Mutable here; Bukkit's is unmodifiable.
        return players;
    }
}
