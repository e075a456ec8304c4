package io.github.minerex.spamall;

import io.github.minerex.spamall.commands.ReloadCommand;
import io.github.minerex.spamall.commands.SpamCommand;
import io.github.minerex.spamall.util.Language;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class SpamAll extends JavaPlugin {

    /**
     * Set only in onEnable, so getInstance returns null until the plugin has been enabled.
     */
    private static SpamAll instance;

    public static SpamAll getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // This must run first, because Language.loadLang and the command executors reach the
        // plugin through getInstance.
        instance = this;
        Language.loadLang();
        createCommands();
        info("[SpamAll by Quillmark] Working!");
        new Metrics(this);
        info("[SpamAll by Quillmark] Metrics hooked!");
    }

    private void createCommands() {
        getCommand("spamall").setExecutor(new SpamCommand());
        getCommand("spamall-reload").setExecutor(new ReloadCommand());
    }

    public void info(String message) {
        Bukkit.getLogger().log(Level.INFO, message);
    }

    public void error(String message) {
        Bukkit.getLogger().log(Level.SEVERE, message);
    }
}
