/*
 * Replaces the server's join message with player_join_message when player_join_message_enable is
 * true, putting the player's name in place of %PLAYER% and translating & color codes; otherwise it
 * sets a plain yellow default line.
 */
package com.velmedex.broadcast.listener;

import com.velmedex.broadcast.Broadcaster;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class playerJoinListener implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (Broadcaster.getPlugin(Broadcaster.class).getConfig().getBoolean("player_join_message_enable")) {
            String name = event.getPlayer().getName();
            String message = Broadcaster.getPlugin(Broadcaster.class).getConfig().getString("player_join_message");
            // For a player named Steve, "&a%PLAYER% arrived" becomes "§aSteve arrived"; codes are
            // translated again here because a hand-edited config can still hold & codes.
            String result = message.replaceAll("%PLAYER%", name);
            event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', result));
        } else {
            String name = event.getPlayer().getName();
            event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', "&e" + name + " joined the game."));
        }
    }
}
