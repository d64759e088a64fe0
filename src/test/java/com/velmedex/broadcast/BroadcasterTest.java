/*
 * Runs the plugin built into target/classes inside ConsoleServer, with a fresh temporary server
 * folder for each test. The tests check what it prints and what it writes to
 * plugins/Broadcaster/config.yml. Lines starting with join or quit fire player events. Any other
 * line is a command, sent as the console unless it starts with "as <name>".
 */
package com.velmedex.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.plugin.java.ConsoleServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BroadcasterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ConsoleServer server;
    private Path config;

    @Before
    public void start() throws Exception {
        // Building the server enables the plugin, so saveDefaultConfig has already put the bundled
        // config.yml on disk when each test starts.
        server = new ConsoleServer(folder.getRoot(), new File("target/classes"), new PrintStream(out, true, "UTF-8"));
        config = folder.getRoot().toPath().resolve("plugins/Broadcaster/config.yml");
    }

    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.line(line);
        }
        // Section signs become ampersands so that expected output can be written like typed colour
        // codes. Checks on the file use the raw section sign, because the file keeps translated
        // codes.
        return out.toString("UTF-8").replace('\u00a7', '&');
    }

    @Test
    public void helpWithNoArguments() throws Exception {
        String help = run("broadcaster");
        // The help must be exactly eight lines, counted by splitting on newlines.
        assertEquals(8, help.split("\n").length);
        assertTrue(help.contains("&7/broadcaster set quit <message>\n"));
    }

    @Test
    public void setJoinIsSavedAndShownAtTheNextJoin() throws Exception {
        assertEquals("&6[Broadcaster] &eSet the join message to: &aHi %PLAYER%\n", run("broadcaster set join &aHi %PLAYER%"));
        assertTrue(Files.readString(config).contains("player_join_message: \u00a7aHi %PLAYER%"));
        // %PLAYER% is replaced by the joining name, so &aHi %PLAYER% prints as &aHi Steve.
        assertEquals("&aHi Steve\n", run("join Steve"));
    }

    @Test
    public void setQuitIsSavedAndShownAtTheNextQuit() throws Exception {
        assertEquals("&6[Broadcaster] &eSet the leave message to: &cBye %PLAYER%\n", run("broadcaster set quit &cBye %PLAYER%"));
        assertTrue(Files.readString(config).contains("player_leave_message: \u00a7cBye %PLAYER%"));
        assertEquals("&cBye Steve\n", run("quit Steve"));
    }

    @Test
    public void setBroadcastNameIsSavedInBrackets() throws Exception {
        assertEquals("&6[Broadcaster] &eSet the broadcast name to: &f[&cNews&f]\n", run("broadcaster set broadcastname &cNews"));
        // &cNews is stored as [&cNews&f] with section signs, and SnakeYAML quotes it because a
        // plain YAML scalar cannot start with '['.
        assertTrue(Files.readString(config).contains("broadcast_name: '[\u00a7cNews\u00a7f]'"));
    }

    @Test
    public void resetBringsBackTheBundledFile() throws Exception {
        // Read before any command runs, so this is the file copied in start.
        String bundled = Files.readString(config);
        run("broadcaster set join Hi", "broadcaster reset");
        assertEquals(bundled, Files.readString(config));
        assertEquals("&aAlex joined the server.\n", run("join Alex"));
    }

    @Test
    public void reloadReadsAnEditThatTurnsTheMessagesOff() throws Exception {
        // Every true in the file becomes false. After the reload, both listeners leave the
        // server's default messages unchanged.
        Files.writeString(config, Files.readString(config).replace("true", "false"));
        assertEquals("&6[Broadcaster] &eReloaded config files.\n", run("broadcaster reload"));
        assertEquals("&eAlex joined the game.\n&eAlex left the game.\n", run("join Alex", "quit Alex"));
    }

    @Test
    public void withoutPermissionOrSubCommandNothingChanges() throws Exception {
        String before = Files.readString(config);
        // A named sender holds no permission. A reply to it would print as "Steve: ...", and a
        // false return from the executor would print the usage text, so empty output means neither
        // happened.
        assertEquals("", run("as Steve broadcaster set join Hi", "as Steve broadcaster reset", "as Steve broadcaster reload", "broadcaster set"));
        assertEquals(before, Files.readString(config));
    }
}
