/*
 * Holds the Cooking level/xp update. Both event handlers are empty, so Cooking experience arrives
 * only through direct calls to CookingXPProcess, such as the one CraftingXP makes via m.cooking.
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
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceExtractEvent;

public class CookingXP implements Listener {

	public Moxie m;

	public CookingXP(Moxie instance) {
		m = instance;
	}

	/**
	 * Registered as a handler but performs no work.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void CraftFood(CraftItemEvent e) {

	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void Smelt(FurnaceExtractEvent e) {

	}

	public void CookingXPProcess(Player p, Double xpup) {

		// A zero award returns before any lookup, so no message is sent.
		if (xpup == 0) {
			return;
		}

		HashMap<Double, Double> oldStats = m.pc.returnCookingXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		for (Map.Entry<Double, Double> entry : oldStats.entrySet()) {
			lvl = entry.getKey();
			xp = entry.getValue();
		}
		xp = xp + xpup;
		HashMap<Double, Double> newStats = m.pc.returnCookingXP(p.getName());
		// Level squared times the Cooking multiplier; at level 1 with multiplier 4, 4 xp is
		// enough.
		Double threshold = (lvl * lvl) * m.multipliers.get("Cooking");

		// On a level-up the stored xp is 0; otherwise the player is told the award and the summed
		// xp is stored.
		if (xp >= threshold) {
			lvl = lvl + 1;
			newStats.clear();
			m.lue.levelUp(p, "Cooking", lvl);
			newStats.put(lvl,
					0.0);
			m.Cooking.put(p.getName(),
					newStats);
		} else {
			newStats.clear();
			p.sendMessage (ChatColor.AQUA + "You just earned " + ChatColor.DARK_PURPLE + xpup + ChatColor.AQUA + " xp in Cooking!");
			newStats.put(lvl,
					xp);
			m.Cooking.put(p.getName(),
					newStats);
		}
	}

}
