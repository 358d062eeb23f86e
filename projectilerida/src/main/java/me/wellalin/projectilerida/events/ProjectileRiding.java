/*
 * Lets a player who holds the projectilerida.ride permission and has projectileActive set ride the
 * arrow, snowball or ender pearl they shoot. On launch the shooter is mounted on the projectile,
 * made non-collidable, allowed to fly and recorded in playerTakeDamage as immune, and noDamage
 * cancels their damage while that flag is false. When the projectile hits, or the player dismounts
 * while still riding, collision and flight are restored and startScheduler polls until they land
 * or leave, then re-enables damage. Joining creates a per-UUID YAML file whose projectileActive
 * defaults to false.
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

    /**
     * Per-player damage flag: false makes noDamage cancel all damage, true lets damage through,
     * and a missing entry means the player never rode and is left alone.
     */
    HashMap<Player, Boolean> playerTakeDamage = new HashMap<Player, Boolean>();
    /**
     * Projectile each player is riding; projectileHit sets it to null so a dismount after the hit
     * skips cancelFlight's restore and does not start a second poller.
     */
    HashMap<Player, Entity> playersProjectile = new HashMap<Player, Entity>();
    ProjectileRida plugin;
    UserFiles userFiles;
    private int taskId;

    public ProjectileRiding(ProjectileRida plugin, UserFiles userFiles) {
        this.plugin = plugin;
        this.userFiles = userFiles;
    }

    @EventHandler
    public void setupPlayerConfig(PlayerJoinEvent event) {
        UUID playerId = event.getPlayer().getUniqueId();
        File playerFile = new File(plugin.getDataFolder() + File.separator + "/userdata/" + playerId + ".yml");

        // The file is only written when missing, so a returning player's projectileActive value is
        // kept across joins.
        if(!playerFile.exists()) {
            YamlConfiguration yamlPlayerFile = YamlConfiguration.loadConfiguration(playerFile);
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
        if(event.getEntity().getShooter() instanceof Player) {
            Player player = (Player) event.getEntity().getShooter();
            if(lacksPermission(player)) return;
            if(userFiles.getUserConfig(player).getBoolean("projectileActive")) {
                // Any other projectile type is ignored, so the shooter is neither mounted nor made
                // immune.
                if(event.getEntity() instanceof Arrow || event.getEntity() instanceof Snowball || event.getEntity() instanceof EnderPearl) {
                    player.setCollidable(false);
                    event.getEntity().setPassenger(player);
                    // Immunity starts at launch and lasts until the poller sees the player on the
                    // ground, which also covers the fall after leaving the projectile.
                    playerTakeDamage.put(player, false);
                    playersProjectile.put(player, event.getEntity());
                    player.setAllowFlight(true);
                }
            }
        }
    }

    @EventHandler
    public void projectileHit(ProjectileHitEvent event) {
        if(event.getEntity().getPassenger() instanceof Player) {
            Player p = (Player) event.getEntity().getPassenger();
            if(lacksPermission(p)) return;
            p.setCollidable(true);
            p.setAllowFlight(false);
            playersProjectile.put(p, null);
            startScheduler(p);
        }
    }

    @EventHandler
    public void noDamage(EntityDamageEvent e) {
        if(e.getEntity() instanceof Player) {
            // The permission is checked before the flag, so a player who loses the permission
            // mid-ride takes damage even while their flag is false.
            if(lacksPermission(e.getEntity())) return;
            if(playerTakeDamage.get(e.getEntity()) == null) return;
            if(playerTakeDamage.get(e.getEntity()) == false) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void cancelFlight(EntityDismountEvent e) {
        if(e.getEntity() instanceof Player) {
            Player p = (Player) e.getEntity();
            if(lacksPermission(p)) return;
           // After projectileHit has run, the null entry makes a dismount skip this restore, so
           // only a dismount during flight reaches it.
           if(p.getAllowFlight() && playersProjectile.get(p) != null) {
               p.setCollidable(true);
               p.setAllowFlight(false);
               startScheduler(p);
           }
        }
    }

    /**
     * Starts at once and polls every 5 ticks. When the player touches the ground, damage is
     * restored and polling stops; it also stops once the player has left the server.
     */
    public void startScheduler(Player p) {
        new BukkitRunnable() {
            @Override
            public void run() {
                if(p.isOnGround() || !p.isOnline()) {
                    playerTakeDamage.put(p, true);
                    this.cancel();
                }
            }
        }.runTaskTimer(plugin, 0, 5);
    }

    // Returns true when the entity lacks the riding permission.
    public boolean lacksPermission (Entity e) {
        if(!e.hasPermission("projectilerida.ride")) {
            return true;
        }
        return false;
    }
}
