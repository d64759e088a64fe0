/*
 * Handles the /broadcaster command: with no arguments it lists the sub-commands, while set, reload
 * and reset edit, re-read or restore the plugin's config.yml. The values written by set are the
 * ones the join and quit listeners read back and fill with the player's name. Each action checks
 * its own permission, and an unpermitted or unknown argument does nothing and sends no reply.
 */
package com.velmedex.broadcast.commands;

import com.velmedex.broadcast.Broadcaster;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BroadcastCommand implements CommandExecutor {

    /**
     * Used only to find the data folder during reset; every other config access goes through
     * Broadcaster.getPlugin.
     */
    Broadcaster plugin;

    public BroadcastCommand(Broadcaster passedPlugin) {
        plugin = passedPlugin;
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        // The help text is shown to any sender, with no permission check.
        if (args.length == 0) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&m--------------&6&l[&5&lCommands&6&l]&e&m--------------"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&fFor join and exit messages, use %PLAYER% to get players name."));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/broadcaster set join <message>"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/broadcaster set quit <message>"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/broadcaster set broadcastname <name>"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/broadcaster reload"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/broadcaster reset"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&m---------------------------------------"));
        }

        if (args.length > 0) {
            // "set" needs a sub-command after it
            if (args[0].equalsIgnoreCase("set") && args.length > 1) {
                // Words from args[2] onward are joined with single spaces and the trailing space
                // is trimmed, so with no words after join an empty message is stored. Color codes
                // are translated before saving, so the config holds section-sign codes rather than
                // ampersands; for example, set join &aHi %PLAYER% stores "§aHi %PLAYER%".
                if (args[1].equalsIgnoreCase("join") && sender.hasPermission("broadcaster.set.join")) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 2; i < args.length; ++i) {
                        sb.append(args[i]).append(" ");
                    }
                    final String joinMessage = sb.toString().trim();
                    ((Broadcaster) Broadcaster.getPlugin(Broadcaster.class)).getConfig().set("player_join_message", ChatColor.translateAlternateColorCodes('&', joinMessage));
                    ((Broadcaster) Broadcaster.getPlugin(Broadcaster.class)).saveConfig();
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6[Broadcaster] &eSet the join message to: " + joinMessage));
                }
                // Built the same way as the join message, but saved under player_leave_message,
                // the key that playerLeaveListener reads.
                if (args[1].equalsIgnoreCase("quit") && sender.hasPermission("broadcaster.set.quit")) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 2; i < args.length; ++i) {
                        sb.append(args[i]).append(" ");
                    }
                    final String quitMessage = sb.toString().trim();
                    ((Broadcaster) Broadcaster.getPlugin(Broadcaster.class)).getConfig().set("player_leave_message", ChatColor.translateAlternateColorCodes('&', quitMessage));
                    ((Broadcaster) Broadcaster.getPlugin(Broadcaster.class)).saveConfig();
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6[Broadcaster] &eSet the leave message to: " + quitMessage));
                }
                if (args[1].equalsIgnoreCase("broadcastname") && sender.hasPermission("broadcaster.set.broadcastname")) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 2; i < args.length; ++i) {
                        sb.append(args[i]).append(" ");
                    }
                    // The name is wrapped in brackets, with a white color code before the closing
                    // one, so &cNews is stored as [§cNews§f].
                    final String broadcastNameMessage = sb.toString().trim();
                    ((Broadcaster) Broadcaster.getPlugin(Broadcaster.class)).getConfig().set("broadcast_name", ChatColor.translateAlternateColorCodes('&', "[" + broadcastNameMessage + "&f]"));
                    ((Broadcaster) Broadcaster.getPlugin(Broadcaster.class)).saveConfig();
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6[Broadcaster] &eSet the broadcast name to: &f[" + broadcastNameMessage + "&f]"));
                }
            }
            // Re-reads config.yml from disk and drops any in-memory values that were not saved;
            // its permission also sits under broadcaster.set.
            if (args[0].equalsIgnoreCase("reload") && sender.hasPermission("broadcaster.set.reload")) {
                ((Broadcaster) Broadcaster.getPlugin(Broadcaster.class)).reloadConfig();
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6[Broadcaster] &eReloaded config files."));
            }
            if (args[0].equalsIgnoreCase("reset") && sender.hasPermission("broadcaster.set.reset")) {
                File configFile = new File(plugin.getDataFolder(), "config.yml");
                // The file is deleted first because saveDefaultConfig writes the bundled default
                // only when no config.yml exists. reloadConfig then replaces the cached values,
                // which would otherwise still hold the old settings.
                configFile.delete();
                ((Broadcaster) Broadcaster.getPlugin(Broadcaster.class)).saveDefaultConfig();
                ((Broadcaster) Broadcaster.getPlugin(Broadcaster.class)).reloadConfig();
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6[Broadcaster] &eReset config files."));
            }
        }

        // Returning true in every case stops Bukkit from printing the command's usage text, even
        // for unrecognized arguments.
        return true;
    }
}
