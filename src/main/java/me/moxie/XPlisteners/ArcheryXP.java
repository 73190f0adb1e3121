/*
 * Awards Archery experience when a player kills an entity with a projectile while holding a bow.
 * EntityDeath looks up a per-entity amount in m.ArcheryXP by upper-cased entity type name.
 * ArcheryXPProcess adds that amount to the level/xp pair read from m.pc and stores the result in
 * m.Archery.
 */
package me.moxie.XPlisteners;

import java.util.HashMap;
import java.util.Map;

import me.moxie.Moxie;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class ArcheryXP implements Listener {

	public Moxie m;

	public ArcheryXP(Moxie instance) {
		m = instance;
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void EntityDeath(EntityDeathEvent e) {
		
		if (e.getEntity().getKiller() instanceof Player) {
			Player p = e.getEntity().getKiller();
			
			if (!p.hasPermission("moxie.archery.skill")) {
				return;
			} else if (e.getEntity().getLastDamageCause().getCause() != EntityDamageEvent.DamageCause.PROJECTILE) {
				return;
			} else if (p.getItemInHand().getType() != Material.BOW) {
				return;
			}
			
			String entityName = e.getEntityType().getName();
			if (entityName == null) {
				return;
			}
			entityName = entityName.toUpperCase();
			
			Double xpPerKill = 0.0;
			
			// Entity types with no configured entry earn nothing.
			if (m.ArcheryXP.containsKey(entityName))
				xpPerKill = m.ArcheryXP.get(entityName);
			else
				return;
			
			ArcheryXPProcess(p, xpPerKill);
			
		}
		
	}
	
	public void ArcheryXPProcess(Player p, Double xpup) {
		if (xpup == 0) {
			return;
		}

		HashMap<Double, Double> oldStats = m.pc.returnArcheryXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		for (Map.Entry<Double, Double> entry : oldStats.entrySet()) {
			lvl = entry.getKey();
			xp = entry.getValue();
		}
		xp = xp + xpup;
		HashMap<Double, Double> newStats = m.pc.returnArcheryXP(p.getName());
		// Level squared times the Archery multiplier; meeting it raises the level and restarts xp
		// at 0 rather than keeping the excess.
		Double threshold = (lvl * lvl) * m.multipliers.get("Archery");

		if (xp >= threshold) {
			lvl = lvl + 1;
			newStats.clear();
			m.lue.levelUp(p, "Archery", lvl);
			newStats.put(lvl, 0.0);
			m.Archery.put(p.getName(), newStats);
		} else {
			newStats.clear();
			p.sendMessage (ChatColor.AQUA + "You just earned " + ChatColor.DARK_PURPLE + xpup + ChatColor.AQUA + " xp in Archery!");
			newStats.put(lvl, xp);
			m.Archery.put(p.getName(), newStats);
		}
	}

}
