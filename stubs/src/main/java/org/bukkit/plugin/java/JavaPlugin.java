// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin{
	private final Map<?, ?> description = new Yaml().load(getResource("plugin.yml"));
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	public void onEnable(){
	}
	public void onDisable(){
	}
	public Server getServer(){
		return Bukkit.getServer();
	}
	public File getDataFolder(){
		return new File("plugins", (String) description.get("name"));
	}
	public InputStream getResource(String filename){
		return getClass().getClassLoader().getResourceAsStream(filename);
	}
	public void saveResource(String resourcePath, boolean replace){
		File file = new File(getDataFolder(), resourcePath);
		try(InputStream in = getResource(resourcePath)){
			// An existing file is skipped silently; Bukkit logs a warning.
			if(replace || !file.exists()){
				file.getParentFile().mkdirs();
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	public FileConfiguration getConfig(){
		if(config == null){
			config = new YamlConfiguration();
			File file = new File(getDataFolder(), "config.yml");
			try{
				if(file.exists()){
					config.load(file);
				}
				config.addDefaults(new Yaml().load(getResource("config.yml")));
			}catch(IOException | InvalidConfigurationException e){
				e.printStackTrace();
			}
		}
		return config;
	}
	public void saveConfig(){
		try{
			getConfig().save(new File(getDataFolder(), "config.yml"));
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	public PluginCommand getCommand(String name){
		return ((Map<?, ?>) description.get("commands")).containsKey(name) ? commands.computeIfAbsent(name, key -> new PluginCommand()) : null;
	}
}
