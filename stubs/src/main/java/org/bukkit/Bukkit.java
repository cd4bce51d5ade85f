// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit{
	private static Server server;
	public static Server getServer(){
		return server;
	}
	/**
	 * Replaces any server set before; Bukkit refuses a second one.
	 */
	public static void setServer(Server server){
		Bukkit.server = server;
	}
	public static Player getPlayer(String name){
		return server.getPlayer(name);
	}
}
