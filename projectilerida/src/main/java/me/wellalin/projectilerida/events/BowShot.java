/*
 * Lets a player whose userdata setting projectileActive is true ride their own arrow, snowball or
 * ender pearl, and keeps them from taking damage until shortly after the ride ends. On join, a
 * missing userdata file is created with that setting off. On launch, the player is mounted on the
 * projectile, made non-collidable, allowed flight, and recorded in both maps. A hit, a flight
 * toggle or a sneak toggle ends the ride by restoring collision and flight, and startScheduler
 * then queues the task that turns damage back on.
 */
package me.wellalin.projectilerida.events;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import me.wellalin.projectilerida.ProjectileRida;
import me.wellalin.projectilerida.UserFiles;

import org.bukkit.Bukkit;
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
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class BowShot implements Listener {

	/**
	 * Damage flag per player: false from launch until the delayed task sets it true. Players
	 * missing from the map have never ridden, so their damage is left alone.
	 */
	HashMap<Player, Boolean> playerTakeDamage = new HashMap<Player, Boolean>();
	/**
	 * Projectile each player rode. A hit sets the entry to null, so the flight and sneak handlers
	 * act only on rides still in progress.
	 */
	HashMap<Player, Entity> playersProjectile = new HashMap<Player, Entity>();

	ProjectileRida plugin;
	UserFiles userFiles;
	
	 /**
	  * Id of the most recently scheduled damage task; one field for all players.
	  */
	 private int taskId;

	
	public BowShot(ProjectileRida plugin, UserFiles userFiles) {
		this.plugin = plugin;
		this.userFiles = userFiles;
	}
	
	//Check for files to exist
	@EventHandler
	public void setupPlayerConfig(PlayerJoinEvent event) {
		UUID playerId = event.getPlayer().getUniqueId();
		File playerFile = new File(plugin.getDataFolder() + File.separator + "/userdata/" + playerId + ".yml");
		
		if(!playerFile.exists()) {
			System.out.println("Doesnt exist creating!");
			// Loading a missing file gives an empty configuration, so copyDefaults puts
			// projectileActive: false in before the save.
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
	
	//When player shoots projectile
	@EventHandler
	public void projectileShot(ProjectileLaunchEvent event) {
		if(event.getEntity().getShooter() instanceof Player) {
			Player player = (Player) event.getEntity().getShooter();
			if(userFiles.getUserConfig(player).getBoolean("projectileActive")) {
				if(event.getEntity() instanceof Arrow || event.getEntity() instanceof Snowball || event.getEntity() instanceof EnderPearl) {
					player.setCollidable(false);
					event.getEntity().setPassenger(player);
					playerTakeDamage.put(player, false);
					playersProjectile.put(player, event.getEntity());
					player.setAllowFlight(true);
				}
			}
		}
	}
	
	//When a projectile carrying a player hits something
	@EventHandler
	public void projectileHit(ProjectileHitEvent event) {
		if(event.getEntity().getPassenger() instanceof Player) {
			Player p = (Player) event.getEntity().getPassenger();
			p.setCollidable(true);
			p.setAllowFlight(false);			
			
			playersProjectile.put(p, null);
			
			startScheduler(p);
		}
	}
	
	
	//Disable player damage
	@EventHandler
	public void noDamage(EntityDamageEvent e) {
		if(e.getEntity() instanceof Player) {
			// Skipping players with no entry also avoids unboxing null on the next line.
			if(playerTakeDamage.get(e.getEntity()) == null) {return;}
			if(!playerTakeDamage.get(e.getEntity())) {
				e.setCancelled(true);
			} 
		}
	}
	
	
	//Cancel flight on double tap space
	@EventHandler
	public void cancelFlight(PlayerToggleFlightEvent e) {
		Player p = e.getPlayer();
		if(p.getAllowFlight() && playersProjectile.get(p) != null) {
			p.setCollidable(true);
			p.setAllowFlight(false);
			
			startScheduler(p);
		}
	}
	
	//Cancel flight Sneak
	@EventHandler
	public void cancelFlight(PlayerToggleSneakEvent e) {
		Player p = e.getPlayer();
		if(p.getAllowFlight() && playersProjectile.get(p) != null) {
			p.setCollidable(true);
			p.setAllowFlight(false);
			
			startScheduler(p);
		}
	}
	
	
	public void startScheduler (Player p) {
		if(!p.getLocation().getBlock().isEmpty()) {
			System.out.println("on ground cancel task");
			cancelScheduler();
		}
		// The delay is 60 server ticks, about three seconds at the normal 20 ticks per second.
		// After that the flag becomes true and noDamage stops cancelling this player's damage.
		taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				playerTakeDamage.put(p, true);
			}
		}, 60);
	}
	
	public void cancelScheduler() {
		Bukkit.getServer().getScheduler().cancelTask(taskId);
	}
}
