/*
 * Handles the mstats command, which prints a skill sheet either for the sender or for a named
 * player. With no arguments it reads the sender's level and xp from per-skill maps on the shared
 * plugin instance. It lists only the skills the sender has permission for, or all of them for an
 * op, and adds their levels into a total. With a name argument it loads that player's saved YAML
 * file from the plugin's Data folder and prints each stored skill as written there, with no total.
 * The isWithin helper keeps that file lookup inside the Data folder.
 */
package me.moxie.commands.player;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.moxie.Moxie;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Stats implements CommandExecutor {

	/**
	 * Plugin instance set once by the constructor; onCommand reaches the skill maps, the message
	 * helper and the data folder through it.
	 */
	public Moxie m;

	public Stats(Moxie instance) {
		m = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		// Any other command name falls through to the final return true, so Bukkit never prints
		// the command's usage text.
		if (cmd.getName().equalsIgnoreCase("mstats")) {
			// Only players can run it; the console gets an error, and the command still reports
			// success.
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			} else {
				Player p = (Player) sender;
				// Zero arguments shows the sender's own stats; any other count uses args[0] as the
				// player name and ignores the rest.
				if (args.length == 0) {
					if (!p.hasPermission("moxie.stats")) {
						m.msg.pexerror(p);
						return true;
					}
					String name = p.getName();
					// Collects the level of every skill shown, so the total below counts only the
					// skills the sender was allowed to see.
					List<Double> levels = new ArrayList<Double>();
					p.sendMessage("");
					p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.DARK_PURPLE + name + ChatColor.AQUA + " ---");
					p.sendMessage("");
					p.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.ITALIC + "Skills:");
					p.sendMessage("");
					p.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "Skill: Level (xp)");
					// Each skill block follows the same pattern: the skill permission or op status
					// gates it, the sender's map for that skill is looked up by name, and every
					// entry is printed as level (key) then xp (value), with its key added to
					// levels.
					if (p.hasPermission("moxie.attack") || p.isOp()) {
						for (Map.Entry<Double, Double> entry : m.Swords.get(p.getName()).entrySet()){
							levels.add(entry.getKey());
							p.sendMessage(ChatColor.AQUA + "Attack: " + ChatColor.DARK_AQUA + entry.getKey() + " " + ChatColor.ITALIC + "(" + entry.getValue() + ")");
						}

					}
					if (p.hasPermission("moxie.strength") || p.isOp()) {
						for (Map.Entry<Double, Double> entry : m.Strength.get(p.getName()).entrySet()){
							levels.add(entry.getKey());
							p.sendMessage(ChatColor.AQUA + "Strength: " + ChatColor.DARK_AQUA + entry.getKey() + " " + ChatColor.ITALIC + "(" + entry.getValue() + ")");
						}
					}
					if (p.hasPermission("moxie.defence") || p.isOp()) {
						for (Map.Entry<Double, Double> entry : m.Defence.get(p.getName()).entrySet()){
							levels.add(entry.getKey());
							p.sendMessage(ChatColor.AQUA + "Defence: " + ChatColor.DARK_AQUA + entry.getKey() + " " + ChatColor.ITALIC + "(" + entry.getValue() + ")");
						}
					}
					if (p.hasPermission("moxie.archery") || p.isOp()) {
						for (Map.Entry<Double, Double> entry : m.Archery.get(p.getName()).entrySet()){
							levels.add(entry.getKey());
							p.sendMessage(ChatColor.AQUA + "Archery: " + ChatColor.DARK_AQUA + entry.getKey() + " " + ChatColor.ITALIC + "(" + entry.getValue() + ")");
						}
					}
					if (p.hasPermission("moxie.constitution") || p.isOp()) {
						for (Map.Entry<Double, Double> entry : m.Constitution.get(p.getName()).entrySet()){
							levels.add(entry.getKey());
							p.sendMessage(ChatColor.AQUA + "Constitution: " + ChatColor.DARK_AQUA + entry.getKey() + " " + ChatColor.ITALIC + "(" + entry.getValue() + ")");
						}
					}
					if (p.hasPermission("moxie.agility") || p.isOp()) {
						for (Map.Entry<Double, Double> entry : m.Agility.get(p.getName()).entrySet()){
							levels.add(entry.getKey());
							p.sendMessage(ChatColor.AQUA + "Agility: " + ChatColor.DARK_AQUA + entry.getKey() + " " + ChatColor.ITALIC + "(" + entry.getValue() + ")");
						}
					}
					if (p.hasPermission("moxie.cooking") || p.isOp()) {
						for (Map.Entry<Double, Double> entry : m.Cooking.get(p.getName()).entrySet()){
							levels.add(entry.getKey());
							p.sendMessage(ChatColor.AQUA + "Cooking: " + ChatColor.DARK_AQUA + entry.getKey() + " " + ChatColor.ITALIC + "(" + entry.getValue() + ")");
						}
					}
					if (p.hasPermission("moxie.crafting") || p.isOp()) {
						for (Map.Entry<Double, Double> entry : m.Crafting.get(p.getName()).entrySet()){
							levels.add(entry.getKey());
							p.sendMessage(ChatColor.AQUA + "Crafting: " + ChatColor.DARK_AQUA + entry.getKey() + " " + ChatColor.ITALIC + "(" + entry.getValue() + ")");
						}
					}
					if (p.hasPermission("moxie.enchanting") || p.isOp()) {
						for (Map.Entry<Double, Double> entry : m.Enchanting.get(p.getName()).entrySet()){
							levels.add(entry.getKey());
							p.sendMessage(ChatColor.AQUA + "Enchanting: " + ChatColor.DARK_AQUA + entry.getKey() + " " + ChatColor.ITALIC + "(" + entry.getValue() + ")");
						}
					}
					if (p.hasPermission("moxie.fishing") || p.isOp()) {
						for (Map.Entry<Double, Double> entry : m.Fishing.get(p.getName()).entrySet()){
							levels.add(entry.getKey());
							p.sendMessage(ChatColor.AQUA + "Fishing: " + ChatColor.DARK_AQUA + entry.getKey() + " " + ChatColor.ITALIC + "(" + entry.getValue() + ")");
						}
					}
					if (p.hasPermission("moxie.mining") || p.isOp()) {
						for (Map.Entry<Double, Double> entry : m.Mining.get(p.getName()).entrySet()){
							levels.add(entry.getKey());
							p.sendMessage(ChatColor.AQUA + "Mining: " + ChatColor.DARK_AQUA + entry.getKey() + " " + ChatColor.ITALIC + "(" + entry.getValue() + ")");
						}
					}
					if (p.hasPermission("moxie.smelting") || p.isOp()) {
						for (Map.Entry<Double, Double> entry : m.Smelting.get(p.getName()).entrySet()){
							levels.add(entry.getKey());
							p.sendMessage(ChatColor.AQUA + "Smelting: " + ChatColor.DARK_AQUA + entry.getKey() + " " + ChatColor.ITALIC + "(" + entry.getValue() + ")");
						}
					}
					if (p.hasPermission("moxie.woodcutting") || p.isOp()) {
						for (Map.Entry<Double, Double> entry : m.Woodcutting.get(p.getName()).entrySet()){
							levels.add(entry.getKey());
							p.sendMessage(ChatColor.AQUA + "Woodcutting: " + ChatColor.DARK_AQUA + entry.getKey() + " " + ChatColor.ITALIC + "(" + entry.getValue() + ")");
						}
					}
					// Sums the collected levels; intValue truncates rather than rounds, so levels
					// 3.0 and 4.5 give 7.5, shown as 7. With no permitted skills the list is empty
					// and the total shows 0.
					Double total = 0.0;
					for (int i = 0; i <= levels.size() - 1; i++){
						total = total + levels.get(i);
					}
					p.sendMessage(ChatColor.DARK_AQUA + "Total Level: " + ChatColor.RED + total.intValue());
					return true;
				} else {
					// Viewing someone else needs the separate moxie.stats.others permission,
					// whether or not moxie.stats is held.
					if (!p.hasPermission("moxie.stats.others")) {
						m.msg.pexerror(p);
						return true;
					}
				
					// The header goes out before any file check, so an unknown name still shows
					// the header followed by "Player not found!".
					String name = args[0];
					p.sendMessage("");
					p.sendMessage(ChatColor.AQUA + "--- " + ChatColor.DARK_PURPLE + name + ChatColor.AQUA + " ---");
					p.sendMessage("");
					p.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.ITALIC + "Skills:");
					p.sendMessage("");
					p.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "Skill: Level (xp)");
				
					// Config.yml must exist in the data folder first; without it every name is
					// reported as not found.
					File file = new File(m.getDataFolder(), "Config.yml");
					FileConfiguration cfg;
					if (!file.exists()) {
						//no config yet
						p.sendMessage(ChatColor.RED + "Player not found!");
						return true;
					}
				
					// The name is joined straight into the path as Data/<name>.yml, which is why
					// the next check also tests where that path really resolves.
					file = new File(m.getDataFolder(), "Data/" + args[0] + ".yml");
					// Existence alone is not enough: isWithin rejects a name such as ../Config
					// whose file resolves outside Data.
					if (!file.exists() || !isWithin(new File(m.getDataFolder(), "Data"), file)) {
						p.sendMessage(ChatColor.RED + "Player not found!");
						return true;
					}
					cfg = YamlConfiguration.loadConfiguration(file);
			
					// A file with no Skills section prints only the header lines.
					ConfigurationSection section =  cfg.getConfigurationSection("Skills");
					if (section != null) {
						//each entry is stored as "level,xp"
						for (String key : section.getKeys(false)) {
				
							// getKeys(false) yields only direct children, so each key is a skill
							// name whose string value splits on the comma into level and xp. The
							// key is shown as written in the file, not with the fixed labels used
							// for the sender's own stats.
							String[] parts = cfg.getString("Skills." + key).split(",");
							Double lvl = Double.parseDouble(parts[0]);
							Double xp = Double.parseDouble(parts[1]);
				
							p.sendMessage(ChatColor.AQUA + key + ": " + ChatColor.DARK_AQUA + lvl + " " + ChatColor.ITALIC + "(" + xp + ")");
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns true when target's canonical path lies inside base. Canonicalising resolves ".." and
	 * symlinks, and the appended separator stops a sibling such as Data2 from matching the prefix
	 * of Data. For base /srv/Moxie/Data and target /srv/Moxie/Data/../Config.yml, the target
	 * becomes /srv/Moxie/Config.yml, which does not start with /srv/Moxie/Data/, so the result is
	 * false.
	 */
	private static boolean isWithin(File base, File target) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
}
