// Stand-in for the Minecraft server's API (spigot-api is not served here): only what the plug-in calls.
package org.bukkit.entity;

public class EnderPearl extends Projectile {

    public EnderPearl(Entity shooter) {
        super(shooter);
    }
}
