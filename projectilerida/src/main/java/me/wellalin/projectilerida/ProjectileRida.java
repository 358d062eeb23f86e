/*
 * Bukkit plugin entry point that builds one shared UserFiles and one ProjectileRiding listener at
 * construction, then on enable registers that listener and gives both objects to the executor of
 * the prj command.
 */
package me.wellalin.projectilerida;

import me.wellalin.projectilerida.commands.ProjectileCommands;
import me.wellalin.projectilerida.events.ProjectileRiding;

import org.bukkit.plugin.java.JavaPlugin;

public class ProjectileRida extends JavaPlugin {

    UserFiles userFiles;
    ProjectileRiding prj;

    public ProjectileRida() {
        this.userFiles = new UserFiles(this);
        prj = new ProjectileRiding(this, userFiles);
    }

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(prj, this);
        getCommand("prj").setExecutor(new ProjectileCommands(userFiles, prj));
    }

    @Override
    public void onDisable() {

    }
}
