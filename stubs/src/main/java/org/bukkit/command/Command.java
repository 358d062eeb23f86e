// Stand-in for the Minecraft server's API (spigot-api is not served here): only what the plug-in calls.
package org.bukkit.command;

public class Command {

    protected final String name;
    protected final String usage;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }
}
