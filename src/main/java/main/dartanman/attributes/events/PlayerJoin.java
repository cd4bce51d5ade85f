/*
 * Applies stored attributes when a player joins. A player whose UUID is already in data.yml gets
 * walk speed, a jump effect and max health from the stored points, using the same formulas as
 * Main.setXP, and then full health. A player not yet in the file is given zero points through
 * setXP, which also creates the entry.
 */
package main.dartanman.attributes.events;

import main.dartanman.attributes.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerJoin implements Listener{
	public Main plugin;
	public PlayerJoin(Main pl){
		plugin = pl;
	}
	@EventHandler
	public void onJoin(PlayerJoinEvent event){
		Player player = event.getPlayer();
		// contains tests for the UUID section, which setXP creates on its first write for that
		// player.
		if(plugin.getDataConfig().contains(player.getUniqueId().toString())){
			//Set speed level	
			double speedLevel = plugin.getDataConfig().getDouble(player.getUniqueId().toString()+".Points.speed");
			if(speedLevel > 100){
				speedLevel = 100;
			}
			float ratio = (float) (speedLevel / (500 / (plugin.getConfig().getDouble("MaxSpeedMultiplier") - 1)));
			if(ratio > 0.8){
				ratio = 0.8F;
			}
			player.setWalkSpeed(0.2F + ratio);
			//Set jump level
			double jump = plugin.getDataConfig().getDouble(player.getUniqueId().toString()+".Points.acrobatics");
			// From 50 to just under 100 the 50 level applies, 100 and above use the 100 level, and
			// below 50 no effect is added.
			if(jump < 100 && jump >= 50){
				PotionEffect e = new PotionEffect(PotionEffectType.JUMP, 5999940, (plugin.getConfig().getInt("50JumpPotionLevel") - 1));
				player.addPotionEffect(e);
			}
			else if(jump >= 99){
				PotionEffect e = new PotionEffect(PotionEffectType.JUMP, 5999940, (plugin.getConfig().getInt("100JumpPotionLevel") - 1));
				player.addPotionEffect(e);
			}
			//Set health level
			double endurance = plugin.getDataConfig().getDouble(player.getUniqueId().toString()+".Points.endurance");
			// Each 5 endurance points add one health point; 10 points give 20 + 2 = 22.
			int extra = (int) (endurance / 5);
			player.setMaxHealth(20 + extra);
			// Health is filled to the new maximum, so the extra endurance hearts start full.
			player.setHealth(player.getMaxHealth());
		}
		else{
			plugin.setXP("speed", player, 0);
			plugin.setXP("acrobatics", player, 0);
			plugin.setXP("endurance", player, 0);
			// These repeat the base values that setXP already applied for zero points.
			player.setWalkSpeed(0.2F);
			player.setMaxHealth(20);
		}
	}

}
