// Stand-in for the Minecraft server's API (spigot-api is not served here): only what the plug-in calls.
package org.bukkit.entity;

public class Snowball extends Projectile {

    public Snowball(Entity shooter) {
        super(shooter);
    }
}
