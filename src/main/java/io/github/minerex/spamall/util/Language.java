package io.github.minerex.spamall.util;

import io.github.minerex.spamall.SpamAll;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Holds every user-facing text as a mutable static. These defaults apply until loadLang overwrites
 * them from config.yml.
 */
public class Language {
    public static String PREFIX = "§6[SpamAll] ";
    public static String NO_PERMISSION_NORMAL = "§cNope. You can't use that command.";
    public static String NO_PERMISSION_NOEXCEPTION = "§cYou don't have permission to use this command with §e-noexception §ctag.";
    public static String TOO_FEW_ARGUMENTS = "§cWhy so speechless? Just type something: §e/spamall <message> [-noexception|-ne]§c.";
    public static String NO_EXCEPTION_TAG_NORMAL = "-noexception";
    public static String NO_EXCEPTION_TAG_SHORT = "-ne";
    public static String SPAMMED_NORMAL = "§aSpammed successfully.";
    public static String SPAMMED_NE = "§aSpammed successfully with §e-noexception §atag.";
    public static String NOBODY_SPAMMED = "§cThere was nobody to spam.";
    public static String USED_COMMAND_NORMAL = "§aUser §e%p §aused §e/spamall§a.";
    public static String USED_COMMAND_NE = "§aUser §e%p §aused §e/spamall §awith §e-noexception §atag.";
    public static String ONLY_NE = "§cWrite a bit more than just this tag.";
    public static String RELOADED = "§aConfiguration reloaded.";

    /**
     * Writes the bundled config.yml to the data folder only when no file exists there, so an
     * edited file is never overwritten.
     */
    private static void copyConfig() {
        File configFile = new File(SpamAll.getInstance().getDataFolder(), "config.yml");
        if (!configFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            configFile.getParentFile().mkdirs();
            try {
                InputStream inputStream = SpamAll.getInstance().getResource("config.yml");
                OutputStream outputStream = new FileOutputStream(configFile);
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at the end of the stream. The loop also stops on a read of 0
                // bytes.
                while ((length = inputStream.read(buffer)) > 0)
                    outputStream.write(buffer, 0, length);
                outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                SpamAll.getInstance().error("[SpamAll by Quillmark] Error while creating plugin files!");
                e.printStackTrace();
                SpamAll.getInstance().error("[SpamAll by Quillmark] Please create a ticket on the plugin's page with the error above for me to help you with this issue. - Quillmark, your dev :)");
            }
        }

    }

    /**
     * Called at enable and again after every reloadConfig. Each key that is present overrides its
     * field. Each missing key is set to the field's current value, then the file is saved. On a
     * reload, that value is the one loaded earlier, already converted from & to §.
     */
    public static void loadLang() {
        copyConfig();
        if(SpamAll.getInstance().getConfig() != null) {
            FileConfiguration config = SpamAll.getInstance().getConfig();
            if(config.getString("plugin_prefix") != null)
                PREFIX = formatMessage(config.getString("plugin_prefix"));
            else
                config.set("plugin_prefix", PREFIX);
            // The two tag keys are read before the messages. formatMessage fills %nel and %nes
            // from the tag fields as they stand at that moment, so only plugin_prefix sees the
            // previous tags.
            if(config.getString("noexception_tag_long") != null)
                NO_EXCEPTION_TAG_NORMAL = formatMessage(config.getString("noexception_tag_long"));
            else
                config.set("noexception_tag_long", NO_EXCEPTION_TAG_NORMAL);
            if(config.getString("noexception_tag_short") != null)
                NO_EXCEPTION_TAG_SHORT = formatMessage(config.getString("noexception_tag_short"));
            else
                config.set("noexception_tag_short", NO_EXCEPTION_TAG_SHORT);
            if(config.getString("no_permission_normal") != null)
                NO_PERMISSION_NORMAL = formatMessage(config.getString("no_permission_normal"));
            else
                config.set("no_permission_normal", NO_PERMISSION_NORMAL);
            if(config.getString("no_permission_noexception") != null)
                NO_PERMISSION_NOEXCEPTION = formatMessage(config.getString("no_permission_noexception"));
            else
                config.set("no_permission_noexception", NO_PERMISSION_NOEXCEPTION);
            if(config.getString("no_spam_message") != null)
                TOO_FEW_ARGUMENTS = formatMessage(config.getString("no_spam_message"));
            else
                config.set("no_spam_message", TOO_FEW_ARGUMENTS);
            if(config.getString("spammed_normal") != null)
                SPAMMED_NORMAL = formatMessage(config.getString("spammed_normal"));
            else
                config.set("spammed_normal", SPAMMED_NORMAL);
            if(config.getString("spammed_noexception") != null)
                SPAMMED_NE = formatMessage(config.getString("spammed_noexception"));
            else
                config.set("spammed_noexception", SPAMMED_NE);
            if(config.getString("nobody_spammed") != null)
                NOBODY_SPAMMED = formatMessage(config.getString("nobody_spammed"));
            else
                config.set("nobody_spammed", NOBODY_SPAMMED);
            if(config.getString("command_notification_normal") != null)
                USED_COMMAND_NORMAL = formatMessage(config.getString("command_notification_normal"));
            else
                config.set("command_notification_normal", USED_COMMAND_NORMAL);
            if(config.getString("command_notification_noexception") != null)
                USED_COMMAND_NE = formatMessage(config.getString("command_notification_noexception"));
            else
                config.set("command_notification_noexception", USED_COMMAND_NE);
            if(config.getString("only_noexception") != null)
                ONLY_NE = formatMessage(config.getString("only_noexception"));
            else
                config.set("only_noexception", ONLY_NE);
            if(config.getString("reloaded") != null)
                RELOADED = formatMessage(config.getString("reloaded"));
            else
                config.set("reloaded", RELOADED);
            SpamAll.getInstance().saveConfig();
        }
    }

    /**
     * Turns every "&" into "§" and fills in the current tags, e.g. "&aUse %nes" becomes "§aUse
     * -ne" with the default short tag.
     */
    private static String formatMessage(String message) {
        return message.replaceAll("&", "§").replaceAll("%nel", NO_EXCEPTION_TAG_NORMAL).replaceAll("%nes", NO_EXCEPTION_TAG_SHORT);
    }
}
