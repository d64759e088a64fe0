/*
 * Replaces the server's quit message with player_leave_message when player_leave_message_enable is
 * true, putting the player's name in place of %PLAYER% and translating & color codes; otherwise it
 * sets a plain yellow default line.
 */
package com.velmedex.broadcast.listener;

import com.velmedex.broadcast.Broadcaster;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class playerLeaveListener implements Listener {

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        if (Broadcaster.getPlugin(Broadcaster.class).getConfig().getBoolean("player_leave_message_enable")) {
            String name = event.getPlayer().getName();
            String message = Broadcaster.getPlugin(Broadcaster.class).getConfig().getString("player_leave_message");
            // For a player named Steve, "&c%PLAYER% left" becomes "§cSteve left"; codes are
            // translated again here because a hand-edited config can still hold & codes.
            String result = message.replaceAll("%PLAYER%", name);
            event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', result));
        } else {
            String name = event.getPlayer().getName();
            event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', "&e" + name + " left the game."));
        }
    }
}
