// Stand-in for bStats' Metrics 1.x, which would report to the bStats service: it takes the plug-in and sends nothing.
package io.github.minerex.spamall;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    public Metrics(JavaPlugin plugin) {
    }
}
