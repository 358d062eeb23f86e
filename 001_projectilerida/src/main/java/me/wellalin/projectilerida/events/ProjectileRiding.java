/*
 * Lets players whose projectileActive flag is on ride the arrows, snowballs and ender pearls they
 * shoot, and keeps them from taking damage until they land. A launch mounts the shooter, records
 * them in both maps and allows flight. A hit or a dismount restores collision and flight and then
 * starts a polling task, which turns damage back on once the player is on the ground or offline.
 * Joining creates the player's file with the flag off.
 */
package me.wellalin.projectilerida.events;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import me.wellalin.projectilerida.ProjectileRida;
import me.wellalin.projectilerida.UserFiles;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.spigotmc.event.entity.EntityDismountEvent;

public class ProjectileRiding implements Listener {

    //Whether each rider takes damage again (false while riding until back on the ground)
    HashMap<Player, Boolean> playerTakeDamage = new HashMap<>();
    //The projectile each player is riding
    HashMap<Player, Entity> playersProjectile = new HashMap<>();
    ProjectileRida plugin;
    UserFiles userFiles;
    private int taskId;

    public ProjectileRiding(ProjectileRida plugin, UserFiles userFiles) {
        this.plugin = plugin;
        this.userFiles = userFiles;
    }

    @EventHandler
    public void setupPlayerConfig(PlayerJoinEvent event) {

        //create user config
        UUID playerId = event.getPlayer().getUniqueId();
        // Must match the path UserFiles.getPlayerFile builds, or commands and launches would read
        // a different file.
        File playerFile = new File(plugin.getDataFolder() + File.separator + "/userdata/" + playerId + ".yml");

        // Only a missing file is written, so a returning player keeps their saved choice.
        if (!playerFile.exists()) {
            YamlConfiguration yamlPlayerFile = YamlConfiguration.loadConfiguration(playerFile);
            // With copyDefaults the default is stored in the saved file, so the flag reads false
            // until the player runs activate.
            yamlPlayerFile.addDefault("projectileActive", false);
            yamlPlayerFile.options().copyDefaults(true);

            try {
                yamlPlayerFile.save(playerFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @EventHandler
    public void projectileShot(ProjectileLaunchEvent event) {
        if (event.getEntity().getShooter() instanceof Player) {
            Player player = (Player) event.getEntity().getShooter();

            // Read from disk on each launch, so a command takes effect on the next shot without a
            // rejoin.
            if (userFiles.getUserConfig(player).getBoolean("projectileActive")) {

                if (event.getEntity() instanceof Arrow || event.getEntity() instanceof Snowball || event.getEntity() instanceof EnderPearl) {
                    player.setCollidable(false);
                    event.getEntity().setPassenger(player);
                    // While this is false, noDamage cancels every damage event for the player
                    // until the polling task sets it back to true.
                    playerTakeDamage.put(player, false);
                    playersProjectile.put(player, event.getEntity());
                    // Granted flight is one of the two conditions cancelFlight checks to recognise
                    // a rider.
                    player.setAllowFlight(true);
                }
            }
        }
    }

    @EventHandler
    public void projectileHit(ProjectileHitEvent event) {
        // A projectile without a player riding it is ignored.
        if (event.getEntity().getPassenger() instanceof Player) {
            Player p = (Player)event.getEntity().getPassenger();
            p.setCollidable(true);
            p.setAllowFlight(false);
            //Player no longer riding an entity
            playersProjectile.put(p, null);
            startScheduler(p);
        }
    }

    @EventHandler
    public void noDamage(EntityDamageEvent e) {
        if (e.getEntity() instanceof Player) {
            // Players never recorded by projectileShot have no entry and take damage normally.
            if (playerTakeDamage.get(e.getEntity()) == null) { return; }
            if (!playerTakeDamage.get(e.getEntity())) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void cancelFlight(EntityDismountEvent e) {
        if (e.getEntity() instanceof Player) {
            Player p = (Player)e.getEntity();
            // Needs both granted flight and a stored projectile; after a hit the projectile is
            // null, so only riders who leave mid-flight are handled here.
            if (p.getAllowFlight() && playersProjectile.get(p) != null) {
                p.setCollidable(true);
                p.setAllowFlight(false);
                startScheduler(p);
            }
        }
    }

    /**
     * Starts at once and repeats every 5 ticks, about four times a second at 20 ticks per second.
     * It stops once the player is on the ground or has left the server.
     */
    public void startScheduler(Player p) {

        new BukkitRunnable() {
            @Override
            public void run() {
                // Offline players also end the task, so polling does not go on for a player who
                // cannot land.
                if (p.isOnGround() || !p.isOnline()) {
                    // The entry stays in the map as true, which noDamage treats the same as having
                    // no entry.
                    playerTakeDamage.put(p, true);
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0, 5);
    }

}
