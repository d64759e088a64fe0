// Stand-in for a Minecraft server: loads a plug-in jar from its plugin.yml, with the working
// directory as the server's folder, and runs typed lines (see README.md).
package org.bukkit.plugin.java;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, PluginManager {
    final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final PrintStream out;

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new File("."), new File(args[0]), new PrintStream(System.out, true, "UTF-8"));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            server.line(in.nextLine());
        }
    }

    public ConsoleServer(File folder, File plugin, PrintStream out) throws Exception {
        this.out = out;
        URLClassLoader loader = new URLClassLoader(new URL[] {plugin.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, command) -> commands.put(name, new PluginCommand(command.get("usage"))));
        JavaPlugin main = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        main.init(this, new File(folder, "plugins/" + description.get("name")));
        main.onEnable();
    }

    public void line(String line) throws Exception {
        String[] words = line.split(" ");
        if (words[0].equals("join")) {
            out.println(fire(new PlayerJoinEvent(new Sender(words[1]), "\u00a7e" + words[1] + " joined the game.")).getJoinMessage());
        } else if (words[0].equals("quit")) {
            out.println(fire(new PlayerQuitEvent(new Sender(words[1]), "\u00a7e" + words[1] + " left the game.")).getQuitMessage());
        } else {
            Sender sender = new Sender(words[0].equals("as") ? words[1] : null);
            words = Arrays.copyOfRange(words, sender.name == null ? 0 : 2, words.length);
            PluginCommand command = commands.get(words[0]);
            // Unknown commands are dropped silently, whereas a Bukkit server answers the sender.
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
    }

    private <T> T fire(T event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
        return event;
    }

    public PluginManager getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored here, whereas Bukkit records it as the owner of the listener.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    // A player, who holds no permission, or with no name the console, which holds them all.
    private final class Sender implements Player {
        private final String name;

        Sender(String name) {
            this.name = name;
        }

        public void sendMessage(String message) {
            out.println(name == null ? message : name + ": " + message);
        }

        public boolean hasPermission(String permission) {
            return name == null;
        }

        public String getName() {
            return name;
        }
    }
}
