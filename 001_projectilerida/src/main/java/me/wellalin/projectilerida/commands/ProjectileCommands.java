/*
 * Handles the prj command for players by loading the sender's YAML file, setting projectileActive
 * to true for activate or false for disable, saving it and reporting the change. Console senders
 * and unknown subcommands get no reply.
 */
package me.wellalin.projectilerida.commands;

import java.io.IOException;

import me.wellalin.projectilerida.UserFiles;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ProjectileCommands implements CommandExecutor {

    UserFiles userFiles;

    public ProjectileCommands(UserFiles userFiles) {
        this.userFiles = userFiles;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // Loaded from disk on each call, so it reflects the saved file rather than a cached
            // copy.
            YamlConfiguration cfg = userFiles.getUserConfig(player);

            // Returning false makes Bukkit show the command's usage text.
            if (!label.equalsIgnoreCase("prj")) { return false; }

            if (args.length == 0) {
                player.sendMessage(ChatColor.DARK_GREEN + "Please enter a command: /prj activate | /prj disable");
            }
            else {

                if (args[0].equalsIgnoreCase("activate")) {
                    cfg.set("projectileActive", true);

                    try {
                        // A failed save is only printed; the player still sees the message, but
                        // the listener keeps reading the old value from disk.
                        cfg.save(userFiles.getPlayerFile(player));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    player.sendMessage(ChatColor.RED + "Projectile riding is enabled!");
                    return true;
                }
                // Any word other than activate or disable matches neither branch and sends
                // nothing.
                if (args[0].equalsIgnoreCase("disable")) {
                    cfg.set("projectileActive", false);

                    try {
                        cfg.save(userFiles.getPlayerFile(player));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    player.sendMessage(ChatColor.RED + "Projectile riding is disable.");
                }

            }
        }
        // Reached for non-players, no arguments, disable and unknown words alike, so the usage
        // text never appears for them.
        return true;
    }
}
