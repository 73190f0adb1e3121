/*
 * Awards Defence experience for bare-handed kills and for being hit while blocking. Kill awards
 * come from m.DefenceXP by upper-cased entity type name, while blocking gives a fixed 0.5.
 * DefenceXPProcess adds either amount to the level/xp pair read from m.pc and stores the result in
 * m.Defence.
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
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class DefenceXP implements Listener {

	public Moxie m;

	public DefenceXP(Moxie instance) {
		m = instance;
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void EntityDeath(EntityDeathEvent e) {
		
		if (e.getEntity().getKiller() instanceof Player) {
			Player p = e.getEntity().getKiller();
			
			// Only bare-handed kills count
			if (p.getItemInHand() == null || p.getItemInHand().getTypeId() == 0) {
				
				if (!p.hasPermission("moxie.defence.skill")) {
					return;
				}
				
				String entityName = e.getEntityType().getName();
				if (entityName == null) {
					return;
				}
				entityName = entityName.toUpperCase();
				
				Double xpPerKill = 0.0;
				
				// Entity types with no configured entry earn nothing.
				if (m.DefenceXP.containsKey(entityName))
					xpPerKill = m.DefenceXP.get(entityName);
				else
					return;
				
				DefenceXPProcess(p, xpPerKill);
			
			}	
		}
	}
	
	/**
	 * With HIGHEST priority and ignoreCancelled, only hits still uncancelled after lower-priority
	 * listeners count.
	 */
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void EntityHit(EntityDamageByEntityEvent e) {
			
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			
			if (!p.hasPermission("moxie.defence.skill")) {
				return;
			}
			// Any entity damage counts while blocking; for example, four blocked hits give 2.0 xp.
			if (p.isBlocking()) {
				DefenceXPProcess(p, 0.5);
			}
			
		}
		
	}
	
	public void DefenceXPProcess(Player p, Double xpup) {

		if (xpup == 0) {
			return;
		}

		HashMap<Double, Double> oldStats = m.pc.returnDefenceXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		for (Map.Entry<Double, Double> entry : oldStats.entrySet()) {
			lvl = entry.getKey();
			xp = entry.getValue();
		}
		xp = xp + xpup;
		HashMap<Double, Double> newStats = m.pc.returnDefenceXP(p.getName());
		// Level squared times the Defence multiplier: level 2 with multiplier 3 needs 12, and
		// reaching it restarts xp at 0.
		Double threshold = (lvl * lvl) * m.multipliers.get("Defence");

		if (xp >= threshold) {
			lvl = lvl + 1;
			newStats.clear();
			m.lue.levelUp(p, "Defence", lvl);
			newStats.put(lvl, 0.0);
			m.Defence.put(p.getName(), newStats);
		} else {
			newStats.clear();
			p.sendMessage (ChatColor.AQUA + "You just earned " + ChatColor.DARK_PURPLE + xpup + ChatColor.AQUA + " xp in Defence!");
			newStats.put(lvl, xp);
			m.Defence.put(p.getName(), newStats);
		}
	}
}
