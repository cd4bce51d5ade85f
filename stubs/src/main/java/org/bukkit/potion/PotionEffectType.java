// Bukkit API stand-in.
package org.bukkit.potion;

public abstract class PotionEffectType{
	/**
	 * Only JUMP exists in this stub.
	 */
	public static final PotionEffectType JUMP = new PotionEffectType("JUMP"){
	};
	private final String name;
	private PotionEffectType(String name){
		this.name = name;
	}
	public String getName(){
		return name;
	}
}
