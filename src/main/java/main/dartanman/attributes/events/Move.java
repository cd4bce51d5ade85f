/*
 * Turns each player move into training: horizontal distance feeds speed points and upward distance
 * feeds acrobatics points, each read from the data configuration under the player's UUID and
 * written back through setXP.
 */
package main.dartanman.attributes.events;

import main.dartanman.attributes.Main;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Move implements Listener{
	public Main plugin;
	public Move(Main pl){
		plugin = pl;
	}
	@EventHandler
	public void onMove(PlayerMoveEvent event){
		Player player = event.getPlayer();
		Location from = event.getFrom();
		Location to = event.getTo();
		// A point of speed per 100 blocks walked, one of acrobatics per 10 blocks climbed.
		double walked = Math.hypot(to.getX() - from.getX(), to.getZ() - from.getZ());
		// Falling gives a negative value, which the check below skips; a climb from 64 to 84 adds
		// 2 acrobatics points, and dropping back to 70 adds nothing.
		double climbed = to.getY() - from.getY();
		// Only Y changing leaves walked at 0, so nothing is written; from (0, 64, 0) to (300, 64,
		// 400) walked is 500, adding 5 points.
		if(walked > 0){
			double speed = plugin.getDataConfig().getDouble(player.getUniqueId().toString()+".Points.speed");
			plugin.setXP("speed", player, speed + walked / 100);
		}
		if(climbed > 0){
			double acrobatics = plugin.getDataConfig().getDouble(player.getUniqueId().toString()+".Points.acrobatics");
			plugin.setXP("acrobatics", player, acrobatics + climbed / 10);
		}
	}

}
