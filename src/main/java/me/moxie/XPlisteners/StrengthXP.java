/*
 * Awards strength XP when a player kills an entity while holding one of five listed item IDs and
 * has the strength permission. The entity type's upper-cased name must be a key in the StrengthXP
 * table. Its value goes to StrengthXPProcess, which updates the single level-to-XP entry kept in
 * m.Strength and levels up at level squared times the Strength multiplier.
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
import org.bukkit.event.entity.EntityDeathEvent;

public class StrengthXP implements Listener {
	public Moxie m;
	public StrengthXP(Moxie instance) {
		m = instance;
	}

	@EventHandler(priority=EventPriority.LOWEST)
	public void EntityDeath(EntityDeathEvent e) {
		// getKiller is null for deaths with no player killer, so the instanceof test skips those.
		if (e.getEntity().getKiller() instanceof Player) {
			Player p = e.getEntity().getKiller();

			//check tools
			if (p.getItemInHand().getTypeId() == 258 || p.getItemInHand().getTypeId() == 271 || p.getItemInHand().getTypeId() == 275|| p.getItemInHand().getTypeId() == 279|| p.getItemInHand().getTypeId() == 286) {
				if (!p.hasPermission("moxie.strength.skill")) return;
				String entityName = e.getEntityType().getName();
				// Entity types without a name are ignored rather than looked up.
				if (entityName == null) return;
				entityName = entityName.toUpperCase();
				Double xpValue =0.0;

				//check entity
				if (!m.StrengthXP.containsKey(entityName)) return;
				xpValue = m.StrengthXP.get(entityName);
				StrengthXPProcess(p,xpValue);
			}
		}
	}

	public void StrengthXPProcess(Player p, Double xpup) {
		if (xpup == 0) return;

		HashMap<Double, Double> savedStats = m.pc.returnStrengthXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		//store stuff in
		for (Map.Entry<Double, Double> entry : savedStats.entrySet()) {
			// One entry is expected; an empty stored map leaves level and XP at 0.0.
			lvl =  entry.getKey();
			xp = entry.getValue();
		}

		xp = xp + xpup;

		HashMap<Double, Double> newStats = m.pc.returnStrengthXP(p.getName());
		// Example: level 4 with multiplier 5 gives a threshold of 80, so 75 stored XP plus a kill
		// worth 10 reaches 85 and levels up.
		Double threshold = lvl * lvl * m.multipliers.get("Strength");

		if (xp >= threshold) {
			lvl = lvl + 1;
			newStats.clear();
			m.lue.levelUp(p, "Strength", lvl);
			// The new level is stored with 0.0 XP, so the excess above the threshold is dropped.
			newStats.put(lvl, 0.0);
			m.Strength.put(p.getName(), newStats);
		}

		else {
			newStats.clear();
			p.sendMessage(ChatColor.AQUA + "You just earned " + ChatColor.DARK_PURPLE + xpup + ChatColor.AQUA + " xp in Strength!");
			newStats.put(lvl, xp);			
			m.Strength.put(p.getName(), newStats);
		}
	}
}
