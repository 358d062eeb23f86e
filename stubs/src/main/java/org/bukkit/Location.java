// Stand-in for the Minecraft server's API (spigot-api is not served here): only what the plug-in calls.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

    public Block getBlock() {
        return new Block();
    }
}
