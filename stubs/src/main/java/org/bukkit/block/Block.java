// Stand-in for the Minecraft server's API (spigot-api is not served here): only what the plug-in calls.
package org.bukkit.block;

public class Block {

    /** The stand-in world has no blocks: every block is air. */
    public boolean isEmpty() {
        return true;
    }
}
