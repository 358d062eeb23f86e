// Stand-in for the Minecraft server's API (spigot-api is not served here): only what the plug-in calls.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);
}
