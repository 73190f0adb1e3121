package me.moxie.commands.player;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.moxie.Moxie;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /mox, the player-facing command. It offers its own copies of the info and stats output
 * and a per-player firework toggle.
 */
public class Mox implements CommandExecutor {
	
	public Moxie m;
	
	public Mox(Moxie instance) {
		m = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		if(cmd.getName().equalsIgnoreCase("mox")) { // check if it's a mox command.
			
			if (!(sender instanceof Player)) { // check they're InGame
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!"); // error
				return true;
			}
			
			Player p = (Player) sender; // set command sender to p
			
			// Dispatch is by argument count first: none shows help, one picks a subcommand, two is
			// only for "toggle".
			if(args.length == 0) { // if no args, display help.
				MoxHelp(p); // help
			} else if(args.length == 1) { // if 1 arg;
				if(args[0].equalsIgnoreCase("help")) { // check it's the correct arg for help
					MoxHelp(p); // help
					return true;
				} else if(args[0].equalsIgnoreCase("info")) { // check if it's the correct arg for info
					MoxInfo(p); // minfo
					return true;
				} else if(args[0].equalsIgnoreCase("stats")) { // check if the correct arg for mstats
					MoxSkills(p); // mstats
					return true;
				} else {
					p.sendMessage(ChatColor.RED + "Unrecognised argument: " + args[0]); // error on base args
				}
				
			} else if(args.length == 2) { // if there is 2 args
				if(args[0].equalsIgnoreCase("toggle")) { // check it's the correct command
					if(args[1].equalsIgnoreCase("fw")) { // check it's the fw toggle command
						FireWorkToggle(p); // firework toggler.
						return true;
					}
				} else {
					p.sendMessage(ChatColor.RED + "Unrecognised argument: " + args[0]); // error.
				}
			} else { // if there is more than 2
				// With three or more arguments, only the first is reported as unrecognised.
				p.sendMessage(ChatColor.RED + "Unrecognised argument: " + args[0]); // error.
			}
			
			return true; // end
		}
		
		return true; // end
	}

	
	public void MoxHelp(Player p) {
		// Title and Info
		p.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "Mox Help:");
		p.sendMessage("");
		
		// Helper.
		p.sendMessage(ChatColor.AQUA + "/mox help " + ChatColor.DARK_AQUA + "- Displays this text.");
		p.sendMessage(ChatColor.AQUA + "/mox info " + ChatColor.DARK_AQUA + "- Display your info such as kills/deaths and playing time.");
		p.sendMessage(ChatColor.AQUA + "/mox stats " + ChatColor.DARK_AQUA + "- Displays your current level in the skills.");
		p.sendMessage(ChatColor.AQUA + "/mox toggle fw " + ChatColor.DARK_AQUA + "- Turn levelling fireworks on or off.");
	}
	
	/**
	 * Flips this player's firework flag. m.fireWorks must already hold an entry for the player,
	 * because the Boolean is unboxed in the test below.
	 */
	public void FireWorkToggle(Player p) {
		if(!(p.hasPermission("moxie.player.fireworks"))) { // check they have permission
			m.msg.pexerror(p); // error
			return;
		}
		
		Boolean c = m.fireWorks.get(p.getName()); // get current firework state
		
		if(c) { // if it's true
			m.fireWorks.put(p.getName(), false); // set it to false
		} else {
			m.fireWorks.put(p.getName(), true); // set it to true
		}
		
		// tell the player about the change
		m.msg.sendInMoxie(p, "You have toggled fireworks to " + ChatColor.DARK_PURPLE + 
				m.fireWorks.get(p.getName()) + ChatColor.AQUA + ". Beware this does not stop other players firework events.");
	}
	
	/**
	 * This is the same output as /minfo with no arguments, written out separately, so a change to
	 * one needs the same change in the other.
	 */
	public void MoxInfo(Player p) {
		if(!(p.hasPermission("moxie.info"))) { // check they have permission
			m.msg.pexerror(p); // error
			return;
		}
		
		// get their player file.
		File nf = new File(m.getDataFolder(), "Data/" + p.getName() + ".yml");
		FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
		
		// Get date meta
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		Date d1 = (Date)cf.get("FirstLogin");
		Date d2 = (Date)cf.get("LastLogin");
		Long Milliseconds = cf.getLong("PlayingTime"); // playing time saved in yml file.
		Date d3 = new Date();  
		// Adds the current session from m.dates to the saved total. Example: 7,200,000 stored plus
		// 45,000 live gives 7,245,000 ms.
		Milliseconds = Milliseconds + (d3.getTime() - m.dates.get(p.getName()).getTime()); // add on their current session time.
		
		// quick maths to get hours mins seconds etc.
		Integer Hours = (int) (Milliseconds / (60 * 60 * 1000));
		Integer Minutes = (int) (Milliseconds % (60*60*1000) / (60 * 1000));
		// Continuing the example: 7,245,000 leaves 45,000 after whole hours, which gives 2 hours,
		// 0 minutes, 45 seconds.
		Integer Seconds = (int) (Milliseconds % (60*60*1000) % (60 * 1000) / 1000);
		
		// get their kill death ratio
		Double KD = 0.0;
		// The live kill and death maps must hold entries for this player, since both are unboxed
		// here. The zero check keeps KD finite.
		if(m.deaths.get(p.getName()) != 0) {
			KD = (double) m.kills.get(p.getName()) / m.deaths.get(p.getName());
		}
		
		// displaying the person's file
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.DARK_PURPLE + p.getName() + ChatColor.AQUA + " ---");
		p.sendMessage("");
		p.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.ITALIC + "Info:");
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "Total Kills (Player): " + ChatColor.DARK_AQUA + m.kills.get(p.getName()));
		p.sendMessage(ChatColor.AQUA + "Total Deaths (Player): " + ChatColor.DARK_AQUA + m.deaths.get(p.getName()));
		if(KD != 0) { // if KD isn't 0, add it
			p.sendMessage(ChatColor.AQUA + "Kill:Death Ratio: " + ChatColor.DARK_AQUA + KD);
		}
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "First Login: " + ChatColor.DARK_AQUA + df.format(d1));
		p.sendMessage(ChatColor.AQUA + "Last Login: " + ChatColor.DARK_AQUA + df.format(d2));
		p.sendMessage(ChatColor.AQUA + "Playing Time: " + ChatColor.DARK_AQUA + Hours
				+ " hours, " + Minutes + " minutes, and " + Seconds + " seconds.");
		
	}
	
	/**
	 * Shows the level and xp for each skill the player may see, then the sum of those levels.
	 */
	public void MoxSkills(Player p) {
		if(!(p.hasPermission("moxie.stats"))) { // check they have permission
			m.msg.pexerror(p); // error;
			return;
		}
		
		// set name
		String n = p.getName();
		// create list
		List<Double> t = new ArrayList<Double>();
				
		p.sendMessage("");
		p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.DARK_PURPLE + n + ChatColor.AQUA + " ---");
		p.sendMessage("");
		p.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.ITALIC + "Skills:");
		p.sendMessage("");
		// Each skill block below is shown only with its own moxie.<skill> permission or to an op.
		// Skills the viewer lacks are skipped entirely, including from the total.
		p.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "Skill: Level (xp)");
		
		// check they have the skill/all skill permissions
		if((p.hasPermission("moxie.attack")) || p.isOp()) {
			// loop through lists for value/key and add to list
			for(Map.Entry<Double,Double> s : m.Swords.get(p.getName()).entrySet()) {			
				// Each skill map is keyed by level with xp as the value. Every entry is printed,
				// and its level is collected for the total.
				t.add(s.getKey());
				p.sendMessage(ChatColor.AQUA + "Attack: " + ChatColor.DARK_AQUA + s.getKey() + " " + ChatColor.ITALIC + "(" + s.getValue() + ")");
			}
		}
		
		// check they have the skill/all skill permissions
		if((p.hasPermission("moxie.strength")) || p.isOp()) {
			// loop through lists for value/key and add to list
			for(Map.Entry<Double,Double> s : m.Strength.get(p.getName()).entrySet()) {
				t.add(s.getKey());
				p.sendMessage(ChatColor.AQUA + "Strength: " + ChatColor.DARK_AQUA + s.getKey() + " " + ChatColor.ITALIC + "(" + s.getValue() + ")");
			}
		}
		
		// check they have the skill/all skill permissions
		if((p.hasPermission("moxie.defence")) || p.isOp()) {
			// loop through lists for value/key and add to list
			for(Map.Entry<Double,Double> s : m.Defence.get(p.getName()).entrySet()) {
				t.add(s.getKey());
				p.sendMessage(ChatColor.AQUA + "Defence: " + ChatColor.DARK_AQUA + s.getKey() + " " + ChatColor.ITALIC + "(" + s.getValue() + ")");
			}
		}
		
		// check they have the skill/all skill permissions
		if((p.hasPermission("moxie.archery")) || p.isOp()) {
			// loop through lists for value/key and add to list
			for(Map.Entry<Double,Double> s : m.Archery.get(p.getName()).entrySet()) {
				t.add(s.getKey());
				p.sendMessage(ChatColor.AQUA + "Archery: " + ChatColor.DARK_AQUA + s.getKey() + " " + ChatColor.ITALIC + "(" + s.getValue() + ")");
			}
		}
		
		// check they have the skill/all skill permissions
		if((p.hasPermission("moxie.constitution")) || p.isOp()) {
			// loop through lists for value/key and add to list
			for(Map.Entry<Double,Double> s : m.Constitution.get(p.getName()).entrySet()) {
				t.add(s.getKey());
				p.sendMessage(ChatColor.AQUA + "Constitution: " + ChatColor.DARK_AQUA + s.getKey() + " " + ChatColor.ITALIC + "(" + s.getValue() + ")");
			}
		}
		
		// check they have the skill/all skill permissions
		if((p.hasPermission("moxie.agility")) || p.isOp()) {
			// loop through lists for value/key and add to list
			for(Map.Entry<Double,Double> s : m.Agility.get(p.getName()).entrySet()) {
				t.add(s.getKey());
				p.sendMessage(ChatColor.AQUA + "Agility: " + ChatColor.DARK_AQUA + s.getKey() + " " + ChatColor.ITALIC + "(" + s.getValue() + ")");
			}
		}
		
		// check they have the skill/all skill permissions
		if((p.hasPermission("moxie.cooking")) || p.isOp()) {
			// loop through lists for value/key and add to list
			for(Map.Entry<Double,Double> s : m.Cooking.get(p.getName()).entrySet()) {
				t.add(s.getKey());
				p.sendMessage(ChatColor.AQUA + "Cooking: " + ChatColor.DARK_AQUA + s.getKey() + " " + ChatColor.ITALIC + "(" + s.getValue() + ")");
			}
		}
		
		// check they have the skill/all skill permissions
		if((p.hasPermission("moxie.crafting")) || p.isOp()) {
			// loop through lists for value/key and add to list
			for(Map.Entry<Double,Double> s : m.Crafting.get(p.getName()).entrySet()) {
				t.add(s.getKey());
				p.sendMessage(ChatColor.AQUA + "Crafting: " + ChatColor.DARK_AQUA + s.getKey() + " " + ChatColor.ITALIC + "(" + s.getValue() + ")");
			}
		}
		
		// check they have the skill/all skill permissions
		if((p.hasPermission("moxie.enchanting")) || p.isOp()) {
			// loop through lists for value/key and add to list
			for(Map.Entry<Double,Double> s : m.Enchanting.get(p.getName()).entrySet()) {
				t.add(s.getKey());
				p.sendMessage(ChatColor.AQUA + "Enchanting: " + ChatColor.DARK_AQUA + s.getKey() + " " + ChatColor.ITALIC + "(" + s.getValue() + ")");
			}
		}
		
		// check they have the skill/all skill permissions
		if((p.hasPermission("moxie.fishing")) || p.isOp()) {
			// loop through lists for value/key and add to list
			for(Map.Entry<Double,Double> s : m.Fishing.get(p.getName()).entrySet()) {
				t.add(s.getKey());
				p.sendMessage(ChatColor.AQUA + "Fishing: " + ChatColor.DARK_AQUA + s.getKey() + " " + ChatColor.ITALIC + "(" + s.getValue() + ")");
			}
		}
		
		// check they have the skill/all skill permissions
		if((p.hasPermission("moxie.mining")) || p.isOp()) {
			// loop through lists for value/key and add to list
			for(Map.Entry<Double,Double> s : m.Mining.get(p.getName()).entrySet()) {
				t.add(s.getKey());
				p.sendMessage(ChatColor.AQUA + "Mining: " + ChatColor.DARK_AQUA + s.getKey() + " " + ChatColor.ITALIC + "(" + s.getValue() + ")");
			}
		}
		
		// check they have the skill/all skill permissions
		if((p.hasPermission("moxie.smelting")) || p.isOp()) {
			// loop through lists for value/key and add to list
			for(Map.Entry<Double,Double> s : m.Smelting.get(p.getName()).entrySet()) {
				t.add(s.getKey());
				p.sendMessage(ChatColor.AQUA + "Smelting: " + ChatColor.DARK_AQUA + s.getKey() + " " + ChatColor.ITALIC + "(" + s.getValue() + ")");
			}
		}
		
		// check they have the skill/all skill permissions
		if((p.hasPermission("moxie.woodcutting")) || p.isOp()) {
			// loop through lists for value/key and add to list
			for(Map.Entry<Double,Double> s : m.Woodcutting.get(p.getName()).entrySet()) {
				t.add(s.getKey());
				p.sendMessage(ChatColor.AQUA + "Woodcutting: " + ChatColor.DARK_AQUA + s.getKey() + " " + ChatColor.ITALIC + "(" + s.getValue() + ")");
			}
		}
		
		// The total covers only the skills shown, so it differs with the viewer's permissions.
		// Example: levels 5.0, 3.0 and 10.5 sum to 18.5, which intValue prints as 18.
		Double d = 0.0;
		// Walks every collected level; an empty list leaves the total at 0.
		for(int i=0; i <= t.size()-1; i++) {
				d = d + t.get(i);
		}
		p.sendMessage(ChatColor.DARK_AQUA + "Total Level: " + ChatColor.RED + d.intValue());
	}

}
