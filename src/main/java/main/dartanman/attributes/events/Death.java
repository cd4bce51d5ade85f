/*
 * When ResetAttributesOnDeath is true in config.yml, a dying player's three attribute points are
 * set to 0 through Main.setXP. That call also removes the jump effect, sets walk speed to 0.2 and
 * sets max health to 20.
 */
package main.dartanman.attributes.events;

import main.dartanman.attributes.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class Death implements Listener{
	public Main plugin;
	public Death(Main pl){
		plugin = pl;
	}
	@EventHandler
	public void onDeath(PlayerDeathEvent event){
		if(event.getEntity() instanceof Player){
			if(plugin.getConfig().getBoolean("ResetAttributesOnDeath")){
				Player player = event.getEntity();
				plugin.setXP("speed", player, 0);
				plugin.setXP("acrobatics", player, 0);
				plugin.setXP("endurance", player, 0);
			}
		}
	}

}
