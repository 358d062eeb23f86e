/*
 * Handles the /prj command for players. It checks the permission through the riding listener, then
 * writes projectileActive as true or false into the player's YAML config from UserFiles and saves
 * it to the player's file. Console senders get no reply.
 */
package me.wellalin.projectilerida.commands;

import java.io.IOException;

import me.wellalin.projectilerida.UserFiles;
import me.wellalin.projectilerida.events.ProjectileRiding;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ProjectileCommands implements CommandExecutor {

    UserFiles userFiles;
    ProjectileRiding prjr;

    public ProjectileCommands(UserFiles userFiles, ProjectileRiding prjr) {
        this.userFiles = userFiles;
        this.prjr = prjr;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            Player player = (Player) sender;
            // The permission check belongs to the listener, so the command and the riding events
            // share one permission node.
            if(prjr.lacksPermission(player)) {
                player.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
                return true;
            }
            // The config is loaded before the subcommand is read, even when no argument is given.
            YamlConfiguration cfg = userFiles.getUserConfig(player);
            // Any other label falls through to return true silently.
            if(label.equalsIgnoreCase("prj")) {
                // Unknown subcommands match no branch and get no message.
                if(args.length == 0) {
                    player.sendMessage(ChatColor.DARK_GREEN + "Please enter a command: /prj activate | /prj disable");
                } else
                if(args[0].equalsIgnoreCase("activate")) {
                    // The saved flag is what projectileShot checks through UserFiles on every
                    // launch, so it takes effect on the next shot.
                    cfg.set("projectileActive", true);
                    try {
                        // An IOException here is only printed to the server log, and the
                        // confirmation below is still sent.
                        cfg.save(userFiles.getPlayerFile(player));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    player.sendMessage(ChatColor.RED + "Projectile riding is enabled!");
                } else
                if(args[0].equalsIgnoreCase("disable")) {
                    // Mirrors activate with false, which stops riding on the next launch.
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
        // Always returns true, so Bukkit never prints the command's usage text, even for console
        // senders or unknown subcommands.
        return true;
    }
}
