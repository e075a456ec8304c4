// Stand-in for the Minecraft server: loads the plug-in that plugin.yml names, enables it, lets players join
// and passes typed commands to it, printing what players chat and what they and the console are sent.
package org.bukkit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInServer {
    private final PrintStream out;
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    public StandInServer(File folder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")), ((Map<String, ?>) description.get("commands")).keySet());
        Bukkit.players.clear();
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine())
            server.type(line);
    }

    /** {@code join <name> [<permission>...]}, {@code <name> /<command> [<arg>...]}, or a console command. */
    public void type(String line) {
        if (line.trim().isEmpty())
            return;
        List<String> words = new ArrayList<>(Arrays.asList(line.trim().split("\\s+")));
        if (words.get(0).equals("join") && words.size() > 1) {
            Bukkit.players.add(new OnlinePlayer(words.get(1), new HashSet<>(words.subList(2, words.size()))));
            return;
        }
        CommandSender sender = console;
        for (Player player : Bukkit.players)
            if (player.getName().equals(words.get(0)) && words.size() > 1 && words.get(1).startsWith("/")) {
                sender = player;
                words.remove(0);
                words.set(0, words.get(0).substring(1));
                break;
            }
        // Exact name only; Bukkit also matches aliases and ignores case.
        Command command = plugin.getCommand(words.get(0));
        if (command == null)
            sender.sendMessage("Unknown command: " + words.get(0));
        else
            command.execute(sender, words.get(0), words.subList(1, words.size()).toArray(new String[0]));
    }

    private class OnlinePlayer implements Player {
        private final String name;
        private final Set<String> permissions;

        OnlinePlayer(String name, Set<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        public boolean hasPermission(String permission) {
            // Only the listed nodes count; Bukkit also grants permissions whose plugin.yml default
            // allows them, and child permissions.
            return permissions.contains(permission);
        }

        public String getName() {
            return name;
        }

        public void chat(String message) {
            out.println("<" + name + "> " + message);
        }
    }
}
