/*
 * Handles the attributes command by argument count. With no arguments it shows the sender's three
 * stored values, one argument must be help, two run reset and four run set, and both reset and set
 * target an online player. Reset and set need the attributes.admin permission or operator status
 * and go through Main.setXP, which stores the value and reapplies the effects. Non-player senders,
 * and three or more than four arguments, fall through with no message.
 */
package main.dartanman.attributes.commands;

import main.dartanman.attributes.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AttributesCmd implements CommandExecutor{

	public Main plugin;
	public AttributesCmd(Main pl){
		plugin = pl;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player){
			Player player = (Player) sender;
			if(args.length == 0){
				//Show players results.
				Double speed = plugin.getDataConfig().getDouble(player.getUniqueId().toString()+".Points.speed");
				player.sendMessage(ChatColor.BLUE +"Speed: "+ChatColor.GREEN+speed+"%");
				Double acrobatics = plugin.getDataConfig().getDouble(player.getUniqueId().toString()+".Points.acrobatics");
				player.sendMessage(ChatColor.BLUE +"Acrobatics: "+ChatColor.GREEN+acrobatics+"%");
				Double endurance = plugin.getDataConfig().getDouble(player.getUniqueId().toString()+".Points.endurance");
				player.sendMessage(ChatColor.BLUE +"Endurance: "+ChatColor.GREEN+endurance+"%");

				// Admins also get a hint about help; both paths return true, so Bukkit does not
				// print the usage text.
				if(player.isOp() || player.hasPermission("attributes.admin")){
					player.sendMessage(ChatColor.BLUE +"Also try: "+ChatColor.GREEN+"/attributes help");
					return true;
				}
				return true;
			}
			else if(args.length == 1){
				if(args[0].equalsIgnoreCase("help")){
					player.sendMessage(ChatColor.BLUE +"/attributes "+ChatColor.WHITE+"- "+ChatColor.GREEN+"Show your attributes.");
					if(player.isOp() || player.hasPermission("attributes.admin")){
						player.sendMessage(ChatColor.BLUE +"/attributes reset <player>"+ChatColor.WHITE+"- "+ChatColor.GREEN+"Reset a player's attributes.");
						player.sendMessage(ChatColor.BLUE +"/attributes set <speed/acrobatics/endurance> <Number from 0-100> <player>"+ChatColor.WHITE+"- "+ChatColor.GREEN+"Set the level of a player's attribute.");
					}
					return true;
				}
				else{
					player.sendMessage(ChatColor.RED +"Incorrect args. Try "+ChatColor.GREEN+"/attributes help");
					return true;
				}
			}
			else if(args.length == 2){
				// Permission is checked before the subcommand name, so a non-admin sees
				// Insufficient Permissions even for an unknown subcommand.
				if(!player.hasPermission("attributes.admin") && !player.isOp()){
					player.sendMessage(ChatColor.RED +"Insufficient Permissions");
					return true;
				}
				if(args[0].equalsIgnoreCase("reset")){
					// Bukkit.getPlayer matches only online players, so stored data of an offline
					// player cannot be reset here.
					Player targetPlayer = Bukkit.getPlayer(args[1]);
					if(targetPlayer == null){
						player.sendMessage(ChatColor.RED +"Error: "+args[1]+" is not online and his/her attributes cannot be reset.");
						return true;
					}
					// Each setXP call saves data.yml, so a reset writes the file three times.
					plugin.setXP("speed", targetPlayer, 0);
					plugin.setXP("acrobatics", targetPlayer, 0);
					plugin.setXP("endurance", targetPlayer, 0);
					player.sendMessage(ChatColor.GREEN+"Operation complete.");
					return true;
				}
				else{
					player.sendMessage(ChatColor.RED +"Incorrect args. Try "+ChatColor.GREEN+"/attributes help");
					return true;
				}
			}
			else if(args.length == 4){
				if(!player.hasPermission("attributes.admin") && !player.isOp()){
					player.sendMessage(ChatColor.RED +"Insufficient Permissions");
					return true;
				}
				if(args[0].equalsIgnoreCase("set")){
					Player targetPlayer = Bukkit.getPlayer(args[3]);
					if(targetPlayer == null){
						player.sendMessage(ChatColor.RED +"Error: "+args[3]+" is not online and his/her attributes cannot be changed.");
						return true;
					}
					// Lowercased to match the keys setXP reads back (speed, acrobatics,
					// endurance); any other name is still stored but drives no effect.
					String field = args[1].toLowerCase();
					// Negative input is raised to 0 and the check below lowers large input to 100,
					// so -5 becomes 0 and 150 becomes 100. Non-numeric input makes parseDouble
					// throw NumberFormatException before any data changes.
					Double amount = Math.max(0, Double.parseDouble(args[2]));
					// The upper bound is enforced here; setXP also caps at 100.
					if(amount >= 100){
						amount = 100d;
					}
					plugin.setXP(field, targetPlayer, amount);
					player.sendMessage(ChatColor.GREEN+"Operation complete.");
					return true;
				}
				else{
					player.sendMessage(ChatColor.RED +"Incorrect args. Try "+ChatColor.GREEN+"/attributes help");
					return true;
				}
			}
		}

		// Reached for console senders and unmatched argument counts; returning true suppresses the
		// usage text.
		return true;
	}
}
