/*
 * Listens for entity damage and, for players only, reads their endurance points from the plugin's
 * data configuration under their UUID and writes the raised value back through setXP.
 */
package main.dartanman.attributes.events;

import main.dartanman.attributes.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class Damage implements Listener{
	public Main plugin;
	public Damage(Main pl){
		plugin = pl;
	}
	@EventHandler
	public void onDamage(EntityDamageEvent event){
		if(event.getEntity() instanceof Player){
			// Each hit trains endurance by one point.
			Player player = (Player) event.getEntity();
			// A player with no stored entry reads as 0 here unless the configuration supplies a
			// default, so a first hit stores 1.
			double endurance = plugin.getDataConfig().getDouble(player.getUniqueId().toString()+".Points.endurance");
			plugin.setXP("endurance", player, endurance + 1);
		}
	}

}
