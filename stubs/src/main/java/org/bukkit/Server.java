// Stand-in for the Minecraft server (none is served here): it loads one plug-in and drives it with
// the console lines listed in README.md, or with the same actions as methods in tests.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.spigotmc.event.entity.EntityDismountEvent;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's Server, which is an interface the real server implements, this is a concrete
 * class that loads one plug-in from a class loader's plugin.yml and feeds it commands, events and
 * scheduler ticks through action methods or console lines.
 */
public class Server {

    private final File root;
    private final PrintStream console;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Projectile> lastShot = new HashMap<>();
    private final CommandSender consoleSender = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            console.println(ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private JavaPlugin plugin;

    /** Plug-in data goes under root/plugins; messages and results are printed on console. */
    public Server(File root, PrintStream console) {
        this.root = root;
        this.console = console;
        // Each new Server replaces the static one here, and a test makes one per test; Bukkit's
        // own setServer throws once a server is already set.
        Bukkit.setServer(this);
    }

    /** java -jar server.jar PLUGIN.jar, then console lines on standard input until it ends. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            System.out.println("> " + line);
            try {
                server.run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.stop();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /** Loads and enables the plug-in whose plugin.yml the loader holds. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
            commands.put(command.getKey(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage")));
        }
        plugin = loader.loadClass((String) description.get("main")).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(root, "plugins/" + description.get("name")), commands);
        plugin.onEnable();
        console.println("Enabled " + description.get("name") + " " + description.get("version"));
    }

    public void stop() {
        plugin.onDisable();
    }

    private void run(String line) {
        String[] action = line.split("\\s+", 2);
        String rest = action.length > 1 ? action[1] : "";
        String[] words = rest.split("\\s+", 2);
        switch (action[0]) {
            case "join": join(rest); break;
            case "quit": quit(rest); break;
            case "perm": perm(words[0], words[1]); break;
            case "cmd": cmd(words[0], words[1]); break;
            case "console": console(rest); break;
            case "shoot": shoot(words[0], words[1]); break;
            case "hit": hit(rest); break;
            case "sneak": sneak(rest); break;
            case "damage": damage(rest); break;
            case "land": land(rest); break;
            case "tick": tick(rest.isEmpty() ? 1 : Integer.parseInt(rest)); break;
            case "status": status(rest); break;
            case "": break;
            default: console.println("Unknown action: " + action[0]);
        }
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /** The player joins, on the ground, with no permissions. */
    public Player join(String name) {
        Player player = new Player(name, console);
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** The player leaves; this Player object stays offline, as a new one is made on joining. */
    public void quit(String name) {
        player(name).setOnline(false);
        players.remove(name);
    }

    public void perm(String name, String permission) {
        player(name).addPermission(permission);
    }

    /** The player types /line. */
    public void cmd(String name, String line) {
        dispatch(player(name), line);
    }

    public void console(String line) {
        dispatch(consoleSender, line);
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** kind is arrow, snowball or enderpearl; any other word is a projectile of no special kind. */
    public Projectile shoot(String name, String kind) {
        Player player = player(name);
        Projectile projectile = kind.equals("arrow") ? new Arrow(player)
                : kind.equals("snowball") ? new Snowball(player)
                : kind.equals("enderpearl") ? new EnderPearl(player)
                : new Projectile(player);
        lastShot.put(name, projectile);
        pluginManager.callEvent(new ProjectileLaunchEvent(projectile));
        return projectile;
    }

    /** The projectile the player shot last hits something and is gone, putting its rider off. */
    public void hit(String name) {
        Projectile projectile = lastShot.remove(name);
        if (projectile != null) {
            pluginManager.callEvent(new ProjectileHitEvent(projectile));
            dismount(projectile.getPassenger());
        }
    }

    public void sneak(String name) {
        Player player = player(name);
        pluginManager.callEvent(new PlayerToggleSneakEvent(player));
        dismount(player);
    }

    private void dismount(Entity rider) {
        if (rider != null && rider.getVehicle() != null) {
            pluginManager.callEvent(new EntityDismountEvent(rider));
            rider.leaveVehicle();
        }
    }

    /** Returns whether the damage was taken. */
    public boolean damage(String name) {
        EntityDamageEvent event = new EntityDamageEvent(player(name));
        pluginManager.callEvent(event);
        console.println(name + ": damage " + (event.isCancelled() ? "cancelled" : "taken"));
        return !event.isCancelled();
    }

    public void land(String name) {
        player(name).setOnGround(true);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public String status(String name) {
        Player player = player(name);
        Entity vehicle = player.getVehicle();
        String status = name + ": riding=" + (vehicle == null ? "none" : vehicle.getClass().getSimpleName().toLowerCase(Locale.ROOT))
                + " flight=" + player.getAllowFlight() + " collidable=" + player.isCollidable() + " onGround=" + player.isOnGround();
        console.println(status);
        return status;
    }
}
