package io.github.minerex.spamall;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SpamAllTest {
    @TempDir
    File folder;
    /**
     * One buffer for the whole test; type() empties it first, so each call returns only what its
     * own lines printed.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    private File config() {
        // StandInServer puts the data folder at plugins/<name from plugin.yml>, so this path holds
        // only while plugin.yml names the plug-in SpamAll.
        return new File(folder, "plugins/SpamAll/config.yml");
    }

    private void start() throws Exception {
        // Clears the online players and enables the plug-in, so a config file must be written
        // before this to count as existing.
        server = new StandInServer(folder, new PrintStream(output, true, "UTF-8"));
    }

    private List<String> type(String... lines) throws IOException {
        output.reset();
        for (String line : lines)
            server.type(line);
        // If nothing is printed, this list holds one empty string, not zero entries.
        return Arrays.asList(output.toString("UTF-8").split("\n"));
    }

    private Map<String, Object> read(InputStream yaml) {
        return new Yaml().load(yaml);
    }

    private Map<String, Object> configValues() throws IOException {
        try (InputStream yaml = Files.newInputStream(config().toPath())) {
            return read(yaml);
        }
    }

    /**
     * The whole file is parsed and written back, so keys other than the edited one keep their
     * values.
     */
    private void edit(String key, String value) throws IOException {
        Map<String, Object> values = configValues();
        values.put(key, value);
        Files.write(config().toPath(), new Yaml().dump(values).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void enablingWritesTheDefaultConfig() throws Exception {
        start();
        // Parsed maps are compared, so layout and comments in the written file don't matter.
        assertEquals(read(getClass().getResourceAsStream("/config.yml")), configValues());
    }

    @Test
    void enablingWritesMissingKeysBackAndFormatsMessages() throws Exception {
        config().getParentFile().mkdirs();
        Files.write(config().toPath(), "noexception_tag_long: -all\nno_spam_message: '&bSay something, %nel or %nes.'\n".getBytes(StandardCharsets.UTF_8));
        start();
        // The two keys written above are kept and the defaults fill in the rest, 13 keys in all.
        assertEquals(13, configValues().size());
        // %nel becomes the long tag -all and %nes the short tag -ne; "hi -all" then counts as the
        // no-exception tag.
        assertEquals(Arrays.asList("[ann] §6[SpamAll] §bSay something, -all or -ne.", "<ann> hi", "[ann] §6[SpamAll] §aSpammed successfully with §e-noexception §atag."),
                type("join ann spamall.spam spamall.spam.noexception", "ann /spamall", "ann /spamall hi -all"));
    }

    @Test
    void playerSpamsEveryoneButTheExempt() throws Exception {
        start();
        // Bob is exempt and gets nothing; cid lacks spamall.spam but still receives the spam and
        // the who-used notice.
        assertEquals(Arrays.asList("<ann> hello world", "<cid> hello world", "[ann] §6[SpamAll] §aSpammed successfully.",
                        "[ann] §6[SpamAll] §aUser §eann §aused §e/spamall§a.", "[cid] §6[SpamAll] §aUser §eann §aused §e/spamall§a."),
                type("join ann spamall.spam spamall.spam.whoused", "join bob spamall.exempt", "join cid spamall.spam.whoused", "ann /spamall /hello world"));
    }

    @Test
    void noExceptionTagSparesNobodyAndNeedsItsPermission() throws Exception {
        start();
        type("join ann spamall.spam spamall.spam.noexception spamall.exempt", "join bob spamall.spam spamall.spam.whoused");
        // Ann is exempt and the sender, yet -ne makes her chat too.
        assertEquals(Arrays.asList("<ann> hi", "<bob> hi", "[ann] §6[SpamAll] §aSpammed successfully with §e-noexception §atag.",
                        "[bob] §6[SpamAll] §aUser §eann §aused §e/spamall §awith §e-noexception §atag."),
                type("ann /spamall -ne /hi"));
        // Without the tag's permission the tag is refused, but the message is still spammed
        // without it.
        assertEquals(Arrays.asList("[bob] §6[SpamAll] §cYou don't have permission to use this command with §e-noexception §ctag.",
                        "<bob> hey", "[bob] §6[SpamAll] §aSpammed successfully.", "[bob] §6[SpamAll] §aUser §ebob §aused §e/spamall§a."),
                type("bob /spamall hey -noexception"));
    }

    @Test
    void consoleSpamsWithoutColourCodes() throws Exception {
        start();
        type("join ann", "join bob spamall.exempt");
        assertEquals(Arrays.asList("<ann> hello", "[SpamAll by Quillmark] Spammed successfully."), type("spamall hello"));
        // Tags match regardless of case, and console replies carry a fixed prefix and no colour
        // codes.
        assertEquals(Arrays.asList("<ann> hello", "<bob> hello", "[SpamAll by Quillmark] Spammed successfully with -noexception tag."),
                type("spamall hello -NE"));
    }

    @Test
    void refusalsAndMissingMessages() throws Exception {
        start();
        type("join ann spamall.exempt", "join bob spamall.spam spamall.exempt");
        // With the text "-ne" alone, the refusal is sent first and then the too-short notice.
        assertEquals(Arrays.asList("[ann] §6[SpamAll] §cNope. You can't use that command.",
                        "[bob] §6[SpamAll] §cWhy so speechless? Just type something: §e/spamall <message> [-noexception|-ne]§c.",
                        "[bob] §6[SpamAll] §cYou don't have permission to use this command with §e-noexception §ctag.",
                        "[bob] §6[SpamAll] §cWrite a bit more than just this tag.",
                        "[bob] §6[SpamAll] §cThere was nobody to spam."),
                type("ann /spamall hi", "bob /spamall", "bob /spamall -ne", "bob /spamall hi"));
        assertEquals(Arrays.asList("[SpamAll by Quillmark] Why so speechless? Just type something: /spamall <message> [-noexception|-ne].",
                        "[SpamAll by Quillmark] Write a bit more than just this tag.", "[SpamAll by Quillmark] There was nobody to spam."),
                type("spamall", "spamall -noexception", "spamall hi"));
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        start();
        type("join ann spamall.reload", "join bob");
        edit("reloaded", "&bFresh.");
        assertEquals(Arrays.asList("[ann] §6[SpamAll] §bFresh."), type("ann /spamall-reload"));
        edit("plugin_prefix", "&5[Edited] ");
        // Bob is refused, so the edited prefix is never reloaded and replies keep the old one.
        assertEquals(Arrays.asList("[bob] §6[SpamAll] §cNope. You can't use that command."), type("bob /spamall-reload"));
        edit("reloaded", "&dAgain.");
        assertEquals(Arrays.asList("[SpamAll by Quillmark] Again."), type("spamall-reload"));
    }
}
