/*
 * Awards attack XP for kills made while holding one of five listed item IDs, provided the player
 * has the attack permission. The victim's entity-type name is upper-cased and looked up in
 * SwordsXP; a name matching WitherBoss in any case is renamed first. SwordsXPProcess adds the
 * value to the stored level and XP, levels up at level squared times the Attack multiplier, and
 * stores the result in m.Swords under the player's name.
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

public class SwordXP implements Listener {
	public Moxie m;
	public SwordXP(Moxie instance) {
		m = instance;
	}
	
	@EventHandler(priority=EventPriority.LOWEST)
	public void EntityDeath(EntityDeathEvent e) {
		// Only kills credited to a player count.
		if (e.getEntity().getKiller() instanceof Player) {
			Player p = e.getEntity().getKiller();
			
			//check tools
			if (p.getItemInHand().getTypeId() == 276 || p.getItemInHand().getTypeId() == 283 || p.getItemInHand().getTypeId() == 272|| p.getItemInHand().getTypeId() == 268|| p.getItemInHand().getTypeId() == 267) {
				if (!p.hasPermission("moxie.attack.skill")) return;
				String entityName = e.getEntityType().getName();
				if (entityName == null) return;
				// The rename happens before upper-casing, so the table key that matches is WITHER.
				if (entityName.equalsIgnoreCase("WitherBoss")) entityName = "Wither";			//hard wither name fixing
				entityName = entityName.toUpperCase();
				Double xpValue = 0.0;
				
				//check entity
				if (!m.SwordsXP.containsKey(entityName)) return;
				xpValue = m.SwordsXP.get(entityName);
				SwordsXPProcess(p,xpValue);
			}
		}
	}
	
	public void SwordsXPProcess(Player p, Double xpup) {
		// A zero table value changes no stats and sends no message.
		if (xpup == 0) return;

		HashMap<Double, Double> savedStats = m.pc.returnSwordXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		//store stuff in
		for (Map.Entry<Double, Double> entry : savedStats.entrySet()) {
			lvl =  entry.getKey();
			xp = entry.getValue();
		}

		xp = xp + xpup;

		HashMap<Double, Double> newStats = m.pc.returnSwordXP(p.getName());
		// Example: level 1 with multiplier 100 needs 100 XP; 60 stored plus a kill worth 40 makes
		// exactly 100, which levels up because the test is >=.
		Double threshold = lvl * lvl * m.multipliers.get("Attack");

		if (xp >= threshold) {
			lvl = lvl + 1;
			newStats.clear();
			// levelUp receives the level after it has been incremented.
			m.lue.levelUp(p, "Attack", lvl);
			newStats.put(lvl, 0.0);
			m.Swords.put(p.getName(), newStats);
		}

		else {
			p.sendMessage(ChatColor.AQUA + "You just earned " + ChatColor.DARK_PURPLE + xpup + ChatColor.AQUA + " xp in Attack!");
			newStats.clear();
			newStats.put(lvl, xp);
			m.Swords.put(p.getName(), newStats);
		}
	}
}
