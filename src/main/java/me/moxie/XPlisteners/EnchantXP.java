/*
 * Awards Enchanting experience in proportion to the level cost of each enchantment. Enchant scales
 * the cost by m.EnchantxpLevelRateCost. EnchantingXPProcess adds the result to the level/xp pair
 * read from m.pc and stores it in m.Enchanting.
 */
package me.moxie.XPlisteners;

import java.util.HashMap;
import java.util.Map;

import me.moxie.Moxie;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;

public class EnchantXP implements Listener {

	public Moxie m;

	public EnchantXP(Moxie instance) {
		m = instance;
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void Enchant(EnchantItemEvent e) {
		
		Player p = e.getEnchanter();
		
		if (!p.hasPermission("moxie.enchanting.skill")) {
			return;
		}
		
		// E.g. a rate of 2.0 and a 30-level enchantment give 60.0 xp.
		EnchantingXPProcess(p, m.EnchantxpLevelRateCost * e.getExpLevelCost());
		
	}
	
	public void EnchantingXPProcess(Player p, Double xpup) {
		if (xpup == 0) {
			return;
		}

		HashMap<Double, Double> oldStats = m.pc.returnEnchantingXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		for (Map.Entry<Double, Double> entry : oldStats.entrySet()) {
			lvl = entry.getKey();
			xp = entry.getValue();
		}
		xp = xp + xpup;
		HashMap<Double, Double> newStats = m.pc.returnEnchantingXP(p.getName());
		// Level squared times the Enchanting multiplier; meeting it raises the level and restarts
		// xp at 0.
		Double threshold = (lvl * lvl) * m.multipliers.get("Enchanting");

		if (xp >= threshold) {
			lvl = lvl + 1;
			newStats.clear();
			m.lue.levelUp(p, "Enchanting", lvl);
			newStats.put(lvl, 0.0);
			m.Enchanting.put(p.getName(), newStats);
		} else {
			newStats.clear();
			p.sendMessage (ChatColor.AQUA + "You just earned " + ChatColor.DARK_PURPLE + xpup + ChatColor.AQUA + " xp in Enchanting!");
			newStats.put(lvl, xp);
			m.Enchanting.put(p.getName(), newStats);
		}
	}

}
