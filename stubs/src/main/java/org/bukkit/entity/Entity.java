// Stand-in for the Minecraft server's API (spigot-api is not served here): only what the plug-in calls.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Entity implements CommandSender {

    private final Set<String> permissions = new HashSet<>();
    private Entity passenger;
    private Entity vehicle;
    private boolean onGround = true;

    public Entity getPassenger() {
        return passenger;
    }

    /** The passenger is carried off the ground. */
    public void setPassenger(Entity passenger) {
        this.passenger = passenger;
        passenger.vehicle = this;
        passenger.onGround = false;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public void leaveVehicle() {
        vehicle.passenger = null;
        vehicle = null;
    }

    public boolean isOnGround() {
        return onGround;
    }

    /** Set by the server when the entity lands. */
    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    @Override
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    /** Grants a permission, as a permissions plug-in would. */
    public void addPermission(String name) {
        permissions.add(name);
    }

    @Override
    public void sendMessage(String message) {
    }
}
