/*
 * Builds each player's YAML path under the plugin's userdata folder from their UUID and loads that
 * file fresh on every request. The last path and config are also kept in fields, overwritten on
 * each call.
 */
package me.wellalin.projectilerida;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class UserFiles {

    Plugin plugin;
    YamlConfiguration yamlPlayerFile;
    File playerFile;

    public UserFiles(Plugin plugin) {
        this.plugin = plugin;
    }

    public File getPlayerFile(Player player) {
        return playerFile = new File(plugin.getDataFolder() + File.separator + "/userdata/" + player.getUniqueId() + ".yml");
    }

    public YamlConfiguration getUserConfig(Player player) {
        return yamlPlayerFile = YamlConfiguration.loadConfiguration(getPlayerFile(player));
    }
}
