/*
 * Sets the plugin up: copies the bundled config.yml into the data folder if it is absent, gives
 * the broadcaster command to BroadcastCommand, and registers join and leave listeners.
 */
package com.velmedex.broadcast;

import com.velmedex.broadcast.commands.BroadcastCommand;
import com.velmedex.broadcast.listener.playerJoinListener;
import com.velmedex.broadcast.listener.playerLeaveListener;

import org.bukkit.plugin.java.JavaPlugin;

public class Broadcaster extends JavaPlugin {

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // getCommand gives null, and this line throws, if plugin.yml declares no broadcaster
        // command.
        getCommand("broadcaster").setExecutor(new BroadcastCommand(this));
        getServer().getPluginManager().registerEvents(new playerJoinListener(), this);
        getServer().getPluginManager().registerEvents(new playerLeaveListener(), this);
    }
}
