/*
 * A Bukkit plugin that keeps each player's speed, acrobatics and endurance points in a separate
 * data.yml and turns them into walk speed, a jump potion effect and extra max health. On enable it
 * creates or loads data.yml and writes default config, then registers the four listeners and the
 * attributes command, each of which gets this instance. setXP is the shared write path: it stores
 * one field, records the player's name and saves the file. It then reapplies all three effects
 * from the stored values, so callers do not apply effects themselves.
 */
package main.dartanman.attributes;

import java.io.File;
import java.io.IOException;

import main.dartanman.attributes.commands.AttributesCmd;
import main.dartanman.attributes.events.Damage;
import main.dartanman.attributes.events.Death;
import main.dartanman.attributes.events.Move;
import main.dartanman.attributes.events.PlayerJoin;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin{

	// DATA
	public FileConfiguration dataFile = new YamlConfiguration();
	public File dataf;


	public void onEnable(){
		// data.yml is loaded before listeners are registered, because the handlers read and write
		// it through getDataConfig.
		createFiles();
		// copyDefaults together with saveConfig writes keys missing from config.yml on disk from
		// the bundled default config.
		getConfig().options().copyDefaults(true);
		saveConfig();
		//EVENTS:
		getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);
		getServer().getPluginManager().registerEvents(new Damage(this), this);
		getServer().getPluginManager().registerEvents(new Move(this), this);
		getServer().getPluginManager().registerEvents(new Death(this), this);
		//COMMANDS:
		getCommand("attributes").setExecutor(new AttributesCmd(this));
	}
	public void onDisable(){
	}
	public void setXP(String field, Player player, double amount){
		// Only the upper bound is clamped here; a negative amount is stored as given.
		if(amount > 100){
			amount = 100;
		}
		getDataConfig().set(player.getUniqueId().toString()+".Points."+field, amount);
		// Written on every call, so the data file maps each UUID to the name the player had at the
		// last write.
		getDataConfig().set(player.getUniqueId().toString()+".LastKnownName", player.getName());
		saveDataConfig();

		//SET HEALTH
		double endurance = getDataConfig().getDouble(player.getUniqueId().toString()+".Points.endurance");
		// The cast truncates endurance / 5: 0 points give 20 max health, 14 give 20 + 2 = 22, and
		// 100 give 20 + 20 = 40.
		int extra = (int) (endurance / 5);
		player.setMaxHealth(20 + extra);
		//SET JUMP LEVEL
		double jump = getDataConfig().getDouble(player.getUniqueId().toString()+".Points.acrobatics");
		// Any current jump effect is removed first, so falling below 50 clears it and a new level
		// replaces the old one.
		if(player.hasPotionEffect(PotionEffectType.JUMP)){
			player.removePotionEffect(PotionEffectType.JUMP);
		}
		// Values from 50 up to just under 100 take this branch, so the next branch runs only for
		// 100 and above. The configured levels are 1-based while the amplifier is 0-based, hence
		// the minus one.
		if(jump < 100 && jump >= 50){
			if(player.hasPotionEffect(PotionEffectType.JUMP)){
				player.removePotionEffect(PotionEffectType.JUMP);
			}
			PotionEffect e = new PotionEffect(PotionEffectType.JUMP, 5999940, (getConfig().getInt("50JumpPotionLevel") - 1));
			player.addPotionEffect(e);
		}
		else if(jump >= 99){
			if(player.hasPotionEffect(PotionEffectType.JUMP)){
				player.removePotionEffect(PotionEffectType.JUMP);
			}
			PotionEffect e = new PotionEffect(PotionEffectType.JUMP, 5999940, (getConfig().getInt("100JumpPotionLevel") - 1));
			player.addPotionEffect(e);
		}
		//SET SPEED LEVEL
		double speedLevel = getDataConfig().getDouble(player.getUniqueId().toString()+".Points.speed");
		if(speedLevel > 100){
			speedLevel = 100;
		}
		// Speed is divided by 500 / (multiplier - 1). With MaxSpeedMultiplier 3 and speed 100, 500
		// / 2 = 250 and 100 / 250 = 0.4, giving walk speed 0.6, three times the base 0.2.
		float ratio = (float) (speedLevel / (500 / (getConfig().getDouble("MaxSpeedMultiplier") - 1)));
		// Capping at 0.8 keeps the walk speed at most 1.0, the highest value setWalkSpeed accepts.
		if(ratio > 0.8){
			ratio = 0.8F;
		}
		player.setWalkSpeed(0.2F + ratio);
	}
	/**
	 * Writes the whole in-memory data configuration to data.yml; if the write fails it is logged
	 * and the in-memory values are kept.
	 */
	public void saveDataConfig(){
		try {
			dataFile.save(dataf);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("[PlayerAttributes] Failed to save data.yml");
		}
	}

	public FileConfiguration getDataConfig(){
		return this.dataFile;
	}
	/**
	 * Copies the bundled data.yml on first run, then loads the file into a new configuration.
	 */
	private void createFiles() {
		dataf = new File(getDataFolder(), "data.yml");

		saveRes(dataf, "data.yml");

		dataFile = new YamlConfiguration();
		try {
			// A load failure stops the enable; the file is kept.
			dataFile.load(dataf);
		} catch (IOException | InvalidConfigurationException e) {
			throw new IllegalStateException(e);
		}

	}

	/**
	 * Copies only when the file is absent, so saved player data is not replaced. The parent folder
	 * is created first.
	 */
	private void saveRes(File file, String path) {
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			saveResource(path, false);
		}
	}
}
