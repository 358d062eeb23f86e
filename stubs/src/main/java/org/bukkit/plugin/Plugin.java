// Stand-in for the Minecraft server's API (spigot-api is not served here): only what the plug-in calls.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

    File getDataFolder();
}
