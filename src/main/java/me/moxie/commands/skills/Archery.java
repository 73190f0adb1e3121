/*
 * Handles the archery command for players who hold moxie.archery.cmd. With no argument or "help"
 * it prints the sender's archery level, xp and the xp remaining to the next level. With "xp" it
 * lists every configured archery xp source and its reward. Level data is read through the plugin's
 * pc helper, and the multiplier, the description and the ArcheryXP table are read from the shared
 * plugin instance.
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

public class Archery implements CommandExecutor {

	public Moxie m;

	public Archery(Moxie instance) {
		m = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		if (cmd.getName().equalsIgnoreCase("archery")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			} else {
				if (!sender.hasPermission("moxie.archery.cmd")) {
					m.msg.pexerror((Player) sender);
					return true;
				}
				// No argument and "help" lead to the same screen; any other argument, or more than
				// one, sends nothing and still returns true.
				if (args.length == 0) { //display baseline info
					Baseline(sender);
					return true;
				} else if (args.length == 1) { //either xp or help
					if (args[0].equalsIgnoreCase("help")) { //display baseline info
						Baseline(sender);
						return true;
					} else if (args[0].equalsIgnoreCase("xp")) {//show the xp
						xpShow("Archery", (Player) sender);
						return true;
					}
				}
				return true;
			}
		}
		return true;
	}

	public void xpShow(String s, Player p) {
		p.sendMessage("");
		p.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.ITALIC + s + ":");
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "Type (Item): (XP Rewarded)");
		// Keys are lowercased for display, and entries appear in the map's own iteration order.
		for (Map.Entry<String, Double> entry : m.ArcheryXP.entrySet()){
			p.sendMessage(ChatColor.AQUA + entry.getKey().toLowerCase() + ": " + ChatColor.DARK_AQUA + entry.getValue());
		}
	}

	public void Baseline(CommandSender sender){
		Player p = (Player) sender;
		HashMap<Double, Double> xpMap = m.pc.returnArcheryXP(p.getName());
		Double Lvl = 0.0;
		Double xp = 0.0;
		// Only the last entry the map yields survives the loop; with an empty map both values stay
		// 0.0.
		for (Map.Entry<Double, Double> entry : xpMap.entrySet()){
			Lvl = entry.getKey();
			xp = entry.getValue();
		}

		// Remaining xp is level squared times the Archery multiplier, minus current xp. For
		// example, level 2 with multiplier 50 and 120 xp gives 200 - 120 = 80.
		Double nextLevel = (Lvl * Lvl * m.multipliers.get("Archery")) - xp;

		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.RED + "Archery" + ChatColor.AQUA + " ---");
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + m.descriptions.get("Archery"));
		p.sendMessage("");
		p.sendMessage(ChatColor.RED + "--- --- --- --- ---");
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "Current Level: " + ChatColor.DARK_AQUA + Lvl);
		p.sendMessage(ChatColor.AQUA + "Current Experience: " + ChatColor.DARK_AQUA + xp);
		p.sendMessage(ChatColor.AQUA + "Next Level In: " + ChatColor.DARK_AQUA + nextLevel + " XP");
	}
}
