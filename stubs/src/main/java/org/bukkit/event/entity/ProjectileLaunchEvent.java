// Stand-in for the Minecraft server's API (spigot-api is not served here): only what the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;

public class ProjectileLaunchEvent extends EntityEvent {

    public ProjectileLaunchEvent(Projectile entity) {
        super(entity);
    }

    @Override
    public Projectile getEntity() {
        return (Projectile) entity;
    }
}
