// Stand-in for the Minecraft server's API (spigot-api is not served here): only what the plug-in calls.
package org.bukkit.entity;

public class Arrow extends Projectile {

    public Arrow(Entity shooter) {
        super(shooter);
    }
}
