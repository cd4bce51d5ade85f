// Stand-in for a Bukkit server, not a server: enables the plug-in and plays console lines to it.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.stream.Collectors;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.*;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager{
	private final PrintStream out;
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final JavaPlugin plugin;

	public StandInServer(PrintStream out) throws ReflectiveOperationException{
		this.out = out;
		Bukkit.setServer(this);
		Map<?, ?> description = new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}
	public static void main(String[] args) throws Exception{
		new StandInServer(System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}
	public PluginManager getPluginManager(){
		return this;
	}
	/**
	 * Matches the whole name, ignoring case; Bukkit's server also accepts a unique name prefix.
	 */
	public Player getPlayer(String name){
		return players.get(name.toLowerCase());
	}
	public void registerEvents(Listener listener, Plugin plugin){
		listeners.add(listener);
	}
	/**
	 * Handlers run in registration order, with no priorities or cancellation, both of which Bukkit
	 * honours.
	 */
	public void callEvent(Event event){
		for(Listener listener : listeners){
			for(Method method : listener.getClass().getMethods()){
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)){
					try{
						method.invoke(listener, event);
					}catch(ReflectiveOperationException e){
						e.printStackTrace();
					}
				}
			}
		}
	}
	public void run(BufferedReader console) throws IOException{
		for(String line; (line = console.readLine()) != null && !line.trim().equals("stop");){
			String[] words = line.trim().split(" +");
			try{
				if(words[0].equals("join")){
					players.putIfAbsent(words[1].toLowerCase(), new StandInPlayer(words[1]));
				}
				boolean command = words[1].startsWith("/");
				StandInPlayer player = players.get(words[command ? 0 : 1].toLowerCase());
				if(player == null){
					throw new IllegalArgumentException("not online");
				}
				if(command){
					plugin.getCommand(words[1].substring(1)).execute(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
					continue;
				}
				switch(words[0]){
				case "join":
					callEvent(new PlayerJoinEvent(player));
					break;
				case "op":
					player.op = true;
					break;
				case "move":
					Location to = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
					callEvent(new PlayerMoveEvent(player, player.location, to));
					player.location = to;
					break;
				case "damage":
					double amount = Double.parseDouble(words[2]);
					callEvent(new EntityDamageEvent(player));
					player.health = Math.max(0, player.health - amount);
					break;
				case "die":
					callEvent(new PlayerDeathEvent(player));
					break;
				case "status":
					out.println(player.name + ": health " + player.health + "/" + player.maxHealth + ", walk speed " + player.walkSpeed + ", effects "
							+ player.effects.values().stream().map(e -> e.getType().getName() + " " + (e.getAmplifier() + 1)).collect(Collectors.joining(", ", "[", "]")));
					break;
				default:
					throw new IllegalArgumentException("unknown line");
				}
			}catch(RuntimeException e){
				out.println("Could not run: " + line + " (" + e + ")");
			}
		}
		plugin.onDisable();
	}
	// A player: keeps what the plug-in sets and prints what it is sent.
	public class StandInPlayer implements Player{
		public final String name;
		public boolean op;
		public double health = 20, maxHealth = 20;
		public float walkSpeed = 0.2F;
		public Location location = new Location(0, 64, 0);
		public final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

		public StandInPlayer(String name){
			this.name = name;
		}
		public UUID getUniqueId(){
			// Derived from the name alone, so a name keeps one id across runs; Bukkit uses the
			// account's id.
			return UUID.nameUUIDFromBytes(name.getBytes());
		}
		public String getName(){
			return name;
		}
		/**
		 * Strips the colour codes Bukkit would pass on to the client.
		 */
		public void sendMessage(String message){
			out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
		}
		public boolean isOp(){
			return op;
		}
		/**
		 * Grants every permission to ops and none to others; Bukkit checks each node and its
		 * default.
		 */
		public boolean hasPermission(String name){
			return op;
		}
		public double getMaxHealth(){
			return maxHealth;
		}
		public void setMaxHealth(double health){
			maxHealth = health;
			this.health = Math.min(this.health, health);
		}
		public void setHealth(double health){
			this.health = health;
		}
		public void setWalkSpeed(float value){
			walkSpeed = value;
		}
		public boolean hasPotionEffect(PotionEffectType type){
			return effects.containsKey(type);
		}
		public boolean addPotionEffect(PotionEffect effect){
			return effects.putIfAbsent(effect.getType(), effect) == null;
		}
		public void removePotionEffect(PotionEffectType type){
			effects.remove(type);
		}
	}
}
