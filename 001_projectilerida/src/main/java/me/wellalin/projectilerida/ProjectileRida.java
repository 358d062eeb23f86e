/*
 * Plugin entry point: on enable it connects the prj command and the riding listener to one shared
 * UserFiles, so both read the same per-player files.
 */
package me.wellalin.projectilerida;

import me.wellalin.projectilerida.commands.ProjectileCommands;
import me.wellalin.projectilerida.events.ProjectileRiding;

import org.bukkit.plugin.java.JavaPlugin;

public class ProjectileRida extends JavaPlugin {

    /**
     * Built with this plugin; the data folder is only read later, when a player file is requested.
     */
    UserFiles userFiles = new UserFiles(this);

    @Override
    public void onEnable() {
        getCommand("prj").setExecutor(new ProjectileCommands(userFiles));
        getServer().getPluginManager().registerEvents(new ProjectileRiding(this, userFiles), this);
    }

    @Override
    public void onDisable() {

    }
}
