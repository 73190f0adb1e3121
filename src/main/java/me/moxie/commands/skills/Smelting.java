/*
 * Handles the smelting command for players. Console senders and players without the smelting
 * permission are turned away first. Players who pass see either a skill summary (no argument, or
 * "help") or the table of XP rewarded per item ("xp"). The summary gets the player's level and
 * experience from m.pc, then works out the XP still needed as level squared times the configured
 * Smelting multiplier, minus current experience. Both views only send chat lines and change no
 * state.
 */
package me.moxie.commands.skills;

import java.util.HashMap;
import java.util.Map;

import me.moxie.Moxie;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Smelting implements CommandExecutor{
	
	public Moxie m;
	
	public Smelting(Moxie instance){
		this.m = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String arg,
			String[] args) {
		if(cmd.getName().equalsIgnoreCase("smelting")){
			// The console check must come first, because the permission branch and both views cast
			// the sender to Player.
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			}
			if(!sender.hasPermission("moxie.smelting.cmd")){
				m.msg.pexerror((Player) sender);
				return true;
			}
			// Every path returns true, so Bukkit never prints the command's usage text. Any other
			// single argument, or two or more arguments, sends nothing at all.
			if(args.length == 0){
				Baseline(sender);
				return true;
			}
			if(args.length == 1){
				if(args[0].equalsIgnoreCase("help")){
					Baseline(sender);
					return true;
				}
				if(args[0].equalsIgnoreCase("xp")){
					xpShow("Smelting", (Player)sender);
					return true;
				}
				return true;
			}
			return true;
		}
		return true;
	}
	
	public void xpShow(String name, Player player){
		player.sendMessage("");
		player.sendMessage(ChatColor.DARK_AQUA+""+ChatColor.ITALIC +name + ":");
		player.sendMessage("");
		player.sendMessage(ChatColor.AQUA+""+ChatColor.ITALIC+"Type (Item): (XP Rewarded)");
		// One line is sent per entry, key lowercased, in whatever order the map iterates.
		for (Map.Entry<String, Double> entry : m.SmeltingXP.entrySet()) {
		   player.sendMessage(ChatColor.AQUA + entry.getKey().toLowerCase() + ": " + ChatColor.DARK_AQUA + entry.getValue());
		}
		return;
	}
	
	public void Baseline(CommandSender sender){
		// This cast is only sound because onCommand has already rejected non-player senders.
		Player player = (Player) sender;
		
		HashMap<Double, Double> levels = m.pc.returnSmeltingXP(player.getName());
		
		Double Lvl = 0.0;
		Double xp = 0.0;
		
		// Only the last entry visited survives the loop; an empty map leaves both values at 0.0.
		for (Map.Entry<Double, Double> entry : levels.entrySet()){
			Lvl = entry.getKey();
			xp = entry.getValue();
		}
		// For example, level 4, multiplier 3 and 18 xp give 4*4*3-18 = 30. If there is no
		// "Smelting" multiplier, get returns null and unboxing it throws NullPointerException.
		Double nextLevel = (Lvl*Lvl*m.multipliers.get("Smelting"))-xp;
		player.sendMessage("");
		player.sendMessage(ChatColor.AQUA+"--- "+ChatColor.RED+"Smelting" + ChatColor.AQUA+" ---");
		player.sendMessage("");
		player.sendMessage(ChatColor.AQUA+m.descriptions.get("Smelting"));
		player.sendMessage("");
		player.sendMessage(ChatColor.RED+"--- --- --- --- ---");
		player.sendMessage("");
		player.sendMessage(ChatColor.AQUA+"Current Level: "+ChatColor.DARK_AQUA+Lvl);
		player.sendMessage(ChatColor.AQUA+"Current Experience: "+ChatColor.DARK_AQUA + xp);
		player.sendMessage(ChatColor.AQUA+"Next Level In: "+ChatColor.DARK_AQUA+nextLevel+" XP");
		return;
	}

}
