// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.error.YAMLException;

public abstract class FileConfiguration{
	private Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options(){
		return options;
	}
	public void addDefaults(Map<String, Object> defaults){
		this.defaults.putAll(defaults);
	}
	@SuppressWarnings("unchecked")
	public void set(String path, Object value){
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++){
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		// A null value is stored, where Bukkit removes the key; get then falls back to the
		// default.
		section.put(keys[keys.length - 1], value);
	}
	public Object get(String path){
		Object value = root, fallback = defaults;
		for(String key : path.split("\\.")){
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
			fallback = fallback instanceof Map ? ((Map<?, ?>) fallback).get(key) : null;
		}
		return value == null ? fallback : value;
	}
	public boolean contains(String path){
		return get(path) != null;
	}
	public double getDouble(String path){
		return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : 0;
	}
	public int getInt(String path){
		return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0;
	}
	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}
	public void save(File file) throws IOException{
		if(options.copyDefaults()){
			// Only missing top-level keys are copied; Bukkit fills in missing nested paths too.
			defaults.forEach(root::putIfAbsent);
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer = Files.newBufferedWriter(file.toPath())){
			new Yaml(dumper).dump(root, writer);
		}
	}
	public void load(File file) throws IOException, InvalidConfigurationException{
		try(Reader reader = Files.newBufferedReader(file.toPath())){
			Map<String, Object> data = new Yaml().load(reader);
			root = data == null ? new LinkedHashMap<>() : data;
		}catch(YAMLException e){
			throw new InvalidConfigurationException(e.getMessage());
		}
	}
}
