/*
 * Awards Agility experience when a player survives fall damage. FallDamage filters the event and
 * sizes the award. AgilityXPProcess then reads the player's level/xp pair from m.pc, adds the
 * award and stores the updated pair in m.Agility, calling m.lue.levelUp on a level-up.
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
import org.bukkit.event.entity.EntityDamageEvent;

public class AgilityXP implements Listener {

	public Moxie m;

	public AgilityXP(Moxie instance) {
		m = instance;
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void FallDamage(EntityDamageEvent e) {

		if (!(e.getEntity() instanceof Player)) {
			return;
		}

		Player p = (Player) e.getEntity();

		if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {

			// A fall whose damage reaches the player's current health earns nothing.
			if (e.getDamage() >= p.getHealth()) {
				return;
			} else if (!p.hasPermission("moxie.agility.skill")) {
				return;
			} else if (m.AgilityXPType.equalsIgnoreCase("FallDistance")) {
				Double distance = (double) p.getFallDistance();
				// Round to one decimal place
				distance = Math.round(distance * 10) / 10.0;
				AgilityXPProcess(p, m.AgilityXPPerUnit * distance);
			} else {
				Integer damage = e.getDamage();
				AgilityXPProcess(p, m.AgilityXPPerUnit * damage);
			}

		}

	}

	public void AgilityXPProcess(Player p, Double xpup) {

		if (xpup == 0) {
			return;
		}

		HashMap<Double, Double> oldStats = m.pc.returnAgilityXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		// One level-to-xp pair is expected; an empty map leaves level and xp at 0.
		for (Map.Entry<Double, Double> entry : oldStats.entrySet()) {
			lvl = entry.getKey();
			xp = entry.getValue();
		}
		xp = xp + xpup;
		HashMap<Double, Double> newStats = m.pc.returnAgilityXP(p.getName());
		// Level squared times the skill multiplier: level 3 with multiplier 10 needs 90, and level
		// 0 needs 0, so any positive award levels up.
		Double threshold = (lvl * lvl) * m.multipliers.get("Agility");

		if (xp >= threshold) {
			// xp restarts at 0 after a level-up, so 85 + 7 against 90 gives the next level and
			// drops the surplus 2.
			lvl = lvl + 1;
			newStats.clear();
			m.lue.levelUp(p, "Agility", lvl);
			newStats.put(lvl, 0.0);
			m.Agility.put(p.getName(), newStats);
		} else {
			newStats.clear();
			p.sendMessage (ChatColor.AQUA + "You just earned " + ChatColor.DARK_PURPLE + xpup + ChatColor.AQUA + " xp in Agility!");
			newStats.put(lvl, xp);
			m.Agility.put(p.getName(), newStats);
		}
	}
}
