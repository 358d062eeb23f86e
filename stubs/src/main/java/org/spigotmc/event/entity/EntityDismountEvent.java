// Stand-in for the Minecraft server's API (spigot-api is not served here): only what the plug-in calls.
package org.spigotmc.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityEvent;

public class EntityDismountEvent extends EntityEvent {

    /** The entity is the rider that gets off. */
    public EntityDismountEvent(Entity entity) {
        super(entity);
    }
}
