// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.*;

public interface Player extends Entity, CommandSender{
	double getMaxHealth();
	void setMaxHealth(double health);
	void setHealth(double health);
	void setWalkSpeed(float value);
	boolean hasPotionEffect(PotionEffectType type);
	boolean addPotionEffect(PotionEffect effect);
	void removePotionEffect(PotionEffectType type);
}
