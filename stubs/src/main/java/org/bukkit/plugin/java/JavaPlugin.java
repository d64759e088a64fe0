// Stand-in for the Bukkit API; ConsoleServer hands over the data folder.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private static JavaPlugin loaded;
    private ConsoleServer server;
    private File dataFolder;
    private FileConfiguration config;

    void init(ConsoleServer server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
        loaded = this;
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // Gives the last plugin passed to init, not a class-loader lookup.
        return clazz.cast(loaded);
    }

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return server.commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Unlike Bukkit, this attaches no bundled defaults, so missing keys read as null or false.
        config = new FileConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveConfig() {
        getConfig().save();
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        dataFolder.mkdirs();
        try {
            if (!file.exists()) {
                Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
