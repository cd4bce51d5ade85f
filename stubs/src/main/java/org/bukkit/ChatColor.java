// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor{
	/**
	 * Only four of Bukkit's colours exist here.
	 */
	BLUE('9'), GREEN('a'), RED('c'), WHITE('f');
	private final char code;
	ChatColor(char code){
		this.code = code;
	}
	@Override
	public String toString(){
		return "\u00a7" + code;
	}
}
