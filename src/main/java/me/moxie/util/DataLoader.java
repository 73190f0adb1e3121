/*
 * Loads Config.yml settings and XP tables into maps held on the shared Moxie instance, and keeps
 * each player's skill levels, kills, deaths and fireworks flag in Data/<name>.yml. PlayerBootUp
 * fills the maps for a player on join, and PlayerBootDown writes them back on quit and from the
 * repeating autosave. Every per-skill map is keyed by player name and holds a one-entry map from
 * level to xp. FileAdmin must run before the two load methods so a Config.yml exists, and a player
 * must be booted up before being booted down, since the save reads that player's map entries and
 * session start date.
 */
package me.moxie.util;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import me.moxie.Moxie;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class DataLoader implements Listener {

	/**
	 * Shared plugin instance; every method here reads or writes its public maps and flags
	 * directly.
	 */
	public Moxie m;

	public DataLoader(Moxie instance) {
		m = instance;
	}

	// Skill name (as in Config.yml and the player files) -> the levels of each player
	private Map<String, HashMap<String, HashMap<Double, Double>>> skills() {
		// The LinkedHashMap keeps this order for every loop over the skills. The values are the
		// plugin's own maps, not copies, so putting into them through this map changes plugin
		// state. The key "Attack" maps to the field Swords.
		Map<String, HashMap<String, HashMap<Double, Double>>> s = new LinkedHashMap<String, HashMap<String, HashMap<Double, Double>>>();
		s.put("Attack", m.Swords);
		s.put("Strength", m.Strength);
		s.put("Defence", m.Defence);
		s.put("Archery", m.Archery);
		s.put("Enchanting", m.Enchanting);
		s.put("Constitution", m.Constitution);
		s.put("Crafting", m.Crafting);
		s.put("Mining", m.Mining);
		s.put("Smelting", m.Smelting);
		s.put("Fishing", m.Fishing);
		s.put("Cooking", m.Cooking);
		s.put("Woodcutting", m.Woodcutting);
		s.put("Agility", m.Agility);
		return s;
	}

	// Makes the data folders and writes the default config when there is none
	public void FileAdmin() {
		// mkdirs also creates the plugin folder if it is missing, and does nothing when both
		// exist.
		new File(m.getDataFolder(), "Data").mkdirs();
		if (!new File(m.getDataFolder(), "Config.yml").exists()) {
			m.saveResource("Config.yml", false);
		}
	}

	/**
	 * Reads the file from disk on every call. A missing key gives Bukkit's defaults: false, 0.0, 0
	 * or null.
	 */
	public void loadConfigData() {
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(new File(m.getDataFolder(), "Config.yml"));

		m.EconomyEnabled = cfg.getBoolean("Defaults.EnableEconomy");
		m.LevelUpRewards = cfg.getBoolean("Defaults.LevelUpRewards");
		m.broadcastLevelGain = cfg.getBoolean("Defaults.BroadcastLevelGain");
		m.broadcastAutoSave = cfg.getBoolean("Defaults.BroadcastAutoSave");
		m.shiftClickWarning = cfg.getBoolean("Defaults.ShiftClickWarning");

		// Every skill gets an entry in each of these maps, even when its section is absent from
		// the config.
		for (String skill : skills().keySet()) {
			String path = "Skills." + skill;
			m.SkillsEnabled.put(skill, cfg.getBoolean(path + ".Enabled"));
			m.multipliers.put(skill, cfg.getDouble(path + ".Multiplier"));
			m.descriptions.put(skill, cfg.getString(path + ".Description"));
			m.maxlevels.put(skill, cfg.getInt(path + ".MaxLevel"));
			m.srewards.put(skill, loadRewards(cfg, path + ".Rewards.Single"));
			m.rrewards.put(skill, loadRewards(cfg, path + ".Rewards.Recurring"));
		}
	}

	// Level -> "Type,ID,Amount", as LevelUpEvent.reward reads them
	private HashMap<Integer, String> loadRewards(FileConfiguration cfg, String path) {
		HashMap<Integer, String> rewards = new HashMap<Integer, String>();
		ConfigurationSection sec = cfg.getConfigurationSection(path);
		// A missing Rewards section gives an empty map rather than null, so callers can look up
		// any level.
		if (sec == null) {
			return rewards;
		}
		// Only the direct children are read, and their names serve only to build the path. Rewards
		// are keyed by Level, so a later entry with the same Level replaces an earlier one.
		// Example: Level 10, Type money, no ID, Amount 10 gives 10 -> "money,null,10".
		for (String key : sec.getKeys(false)) {
			String r = path + "." + key;
			rewards.put(cfg.getInt(r + ".Level"), cfg.getString(r + ".Type") + "," + cfg.getString(r + ".ID") + "," + cfg.getInt(r + ".Amount"));
		}
		return rewards;
	}

	/**
	 * Enchanting and Agility take single values in place of a table; the other eleven skills each
	 * get a table.
	 */
	public void loadXPValues() {
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(new File(m.getDataFolder(), "Config.yml"));

		loadTable(cfg, "Attack", m.SwordsXP);
		loadTable(cfg, "Strength", m.StrengthXP);
		loadTable(cfg, "Defence", m.DefenceXP);
		loadTable(cfg, "Archery", m.ArcheryXP);
		loadTable(cfg, "Constitution", m.ConstitutionXP);
		loadTable(cfg, "Crafting", m.CraftingXP);
		loadTable(cfg, "Mining", m.MiningXP);
		loadTable(cfg, "Smelting", m.SmeltingXP);
		loadTable(cfg, "Fishing", m.FishingXP);
		loadTable(cfg, "Cooking", m.CookingXP);
		loadTable(cfg, "Woodcutting", m.WoodcuttingXP);

		m.EnchantxpLevelRateCost = cfg.getDouble("Skills.Enchanting.XPPerLevel");
		m.AgilityXPType = cfg.getString("Skills.Agility.XPType");
		m.AgilityXPPerUnit = cfg.getDouble("Skills.Agility.XPPerUnit");
	}

	// Entity names, material names or ids -> xp, upper-cased as the listeners look them up
	private void loadTable(FileConfiguration cfg, String skill, HashMap<String, Double> table) {
		ConfigurationSection sec = cfg.getConfigurationSection("Skills." + skill + ".XP");
		// A skill with no XP section keeps whatever its table already holds.
		if (sec == null) {
			return;
		}
		for (String key : sec.getKeys(false)) {
			// For example, the key iron_ore with value 8 is stored as IRON_ORE -> 8.0. The table
			// is never cleared, so a reload overwrites the same keys and keeps any that were
			// removed from the file.
			table.put(key.toUpperCase(), cfg.getDouble("Skills." + skill + ".XP." + key));
		}
	}

	public void PlayerBootUp(Player p) {
		String n = p.getName();
		File nf = new File(m.getDataFolder(), "Data/" + n + ".yml");
		// For a new player the file is absent and Bukkit returns an empty configuration, so every
		// read below falls back to its default.
		FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
		Date now = new Date();

		if (!nf.exists()) {
			// Written only when the file is new, so later joins keep the first date.
			cf.set("FirstLogin", now);
		}
		for (Map.Entry<String, HashMap<String, HashMap<Double, Double>>> skill : skills().entrySet()) {
			String stored = cf.getString("Skills." + skill.getKey());
			// The stored form is "level,xp". A skill with no entry starts at level 1 with 0 xp.
			// For example, "2.0,0.0" becomes {2.0=0.0}.
			String[] parts = (stored == null ? "1,0" : stored).split(",");
			HashMap<Double, Double> stats = new HashMap<Double, Double>();
			stats.put(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
			// Replaces any earlier entry for this name with a fresh one-entry map.
			skill.getValue().put(n, stats);
		}
		m.kills.put(n, cf.getInt("Kills"));
		m.deaths.put(n, cf.getInt("Deaths"));
		// Fireworks default to on for a player with no saved value.
		m.fireWorks.put(n, cf.getBoolean("Fireworks", true));
		// Session start; PlayerBootDown adds the time since this moment to PlayingTime.
		m.dates.put(n, now);

		// Saving here also writes FirstLogin, so the file exists after the first join.
		cf.set("LastLogin", now);
		try {
			cf.save(nf);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Saves the player's levels, kills, deaths and fireworks, adding the time since boot-up to PlayingTime
	public void PlayerBootDown(Player p) {
		String n = p.getName();
		File nf = new File(m.getDataFolder(), "Data/" + n + ".yml");
		FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);

		for (Map.Entry<String, HashMap<String, HashMap<Double, Double>>> skill : skills().entrySet()) {
			// Each map holds one entry, so one value is written per skill. The player must have
			// been booted up, or get(n) returns null.
			for (Map.Entry<Double, Double> entry : skill.getValue().get(n).entrySet()) {
				cf.set("Skills." + skill.getKey(), entry.getKey() + "," + entry.getValue());
			}
		}
		cf.set("Kills", m.kills.get(n));
		cf.set("Deaths", m.deaths.get(n));
		cf.set("Fireworks", m.fireWorks.get(n));
		// Milliseconds, added to the stored total (0 when absent). For example, a stored 1000 plus
		// a 5000 ms session gives 6000.
		cf.set("PlayingTime", cf.getLong("PlayingTime") + (new Date().getTime() - m.dates.get(n).getTime()));

		try {
			cf.save(nf);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Autosave every five minutes
	public void spinUp() {
		// The first run comes after 6000 ticks, not at once. A sync task runs on the main thread,
		// the same thread as the event handlers that touch these maps.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(m, new Runnable() {
			public void run() {
				for (Player p : Bukkit.getOnlinePlayers()) {
					PlayerBootDown(p);
					m.dates.put(p.getName(), new Date()); // the saved time is not counted again
				}
				if (m.broadcastAutoSave) {
					Bukkit.broadcastMessage(ChatColor.AQUA + "Moxie has saved all player data.");
				}
			}
		}, 6000L, 6000L);
	}

	/**
	 * LOWEST handlers run first, so listeners at any later priority find this player's data
	 * already loaded.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void PlayerJoin(PlayerJoinEvent e) {
		PlayerBootUp(e.getPlayer());
	}

	/**
	 * MONITOR runs last, so changes made by other quit handlers are still saved.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void PlayerQuit(PlayerQuitEvent e) {
		PlayerBootDown(e.getPlayer());
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void PlayerDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		// The player's deaths entry must exist, which boot-up ensures for online players.
		m.deaths.put(p.getName(), m.deaths.get(p.getName()) + 1);
		// getKiller gives null for a death not caused by a player, and instanceof is false for
		// null.
		if (p.getKiller() instanceof Player) {
			String k = p.getKiller().getName();
			m.kills.put(k, m.kills.get(k) + 1);
		}
	}
}
