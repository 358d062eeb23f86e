// Stand-in for the Minecraft server's API (spigot-api is not served here): only what the plug-in calls.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;

public class Player extends Entity {

    private final String name;
    private final UUID uniqueId;
    private final PrintStream console;
    private boolean collidable = true;
    private boolean allowFlight;
    private boolean online = true;

    /** An offline-mode player: the UUID comes from the name. Messages go to the console. */
    public Player(String name, PrintStream console) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.console = console;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void sendMessage(String message) {
        console.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public boolean isCollidable() {
        return collidable;
    }

    public void setCollidable(boolean collidable) {
        this.collidable = collidable;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public boolean isOnline() {
        return online;
    }

    /** Set by the server when the player leaves. */
    public void setOnline(boolean online) {
        this.online = online;
    }

    public Location getLocation() {
        return new Location();
    }
}
