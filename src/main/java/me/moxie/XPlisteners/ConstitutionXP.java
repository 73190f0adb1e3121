/*
 * Awards Constitution experience for taming wolves and ocelots and for thrown eggs that hatch a
 * mob. Amounts come from m.ConstitutionXP under the keys WOLF, OCELOT, AGGRESSIVE and PASSIVE.
 * ConstitutionXPProcess adds them to the level/xp pair read from m.pc and stores the result in
 * m.Constitution.
 */
package me.moxie.XPlisteners;

import java.util.HashMap;
import java.util.Map;

import me.moxie.Moxie;

import org.bukkit.ChatColor;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;

public class ConstitutionXP implements Listener {

	public Moxie m;

	public ConstitutionXP(Moxie instance) {
		m = instance;
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void EntityTame(EntityTameEvent e) {
		
		if (e.getEntity() instanceof Wolf) {
			// The owner is cast to Player, so this path requires the tamer to be a player.
			Player p = (Player) e.getOwner();
			
			if (!p.hasPermission("moxie.constitution.skill")) {
				return;
			}
			
			Double x = m.ConstitutionXP.get("WOLF");
			
			ConstitutionXPProcess(p, x);	
			
		}
		
		else if (e.getEntity() instanceof Ocelot) {
			Player p = (Player) e.getOwner();
			
			if (!p.hasPermission("moxie.constitution.skill")) {
				return;
			}
			
			Double x = m.ConstitutionXP.get("OCELOT");
			
			ConstitutionXPProcess(p, x);	
			
		}
		
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void EntitySpawn(PlayerEggThrowEvent e) {
		
		Player p = e.getPlayer();
		
		// Throws that hatch nothing earn no XP.
		if (!p.hasPermission("moxie.constitution.skill") || !e.isHatching()) {
			return;
		}
		
		// The hatched creature's type name decides which of the two configured amounts applies.
		Boolean aggressive = isAggressive(e.getHatchingType().name());
		
		if (aggressive) {
			ConstitutionXPProcess(p, m.ConstitutionXP.get("AGGRESSIVE"));
		}
		else {
			ConstitutionXPProcess(p, m.ConstitutionXP.get("PASSIVE"));
		}
	}
	
	// Returns true for aggressive mobs, false for passive ones
	public Boolean isAggressive(String s) {
		// Matching ignores case; any name outside this list, such as ZOMBIE, is treated as
		// aggressive and returns true.
		if (s.equalsIgnoreCase("CHICKEN")
				|| s.equalsIgnoreCase("COW")
				|| s.equalsIgnoreCase("IRON_GOLEM")
				|| s.equalsIgnoreCase("MUSHROOM_COW")
				|| s.equalsIgnoreCase("OCELOT")
				|| s.equalsIgnoreCase("PIG")
				|| s.equalsIgnoreCase("SHEEP")
				|| s.equalsIgnoreCase("SNOWMAN")
				|| s.equalsIgnoreCase("SQUID")
				|| s.equalsIgnoreCase("VILLAGER")
				|| s.equalsIgnoreCase("WOLF")) {
			return false;
		}
		else {
			return true;
		}
	}
	
	public void ConstitutionXPProcess(Player p, Double xpup) {
		if (xpup == 0) {
			return;
		}

		HashMap<Double, Double> oldStats = m.pc.returnConstitutionXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		for (Map.Entry<Double, Double> entry : oldStats.entrySet()) {
			lvl = entry.getKey();
			xp = entry.getValue();
		}
		xp = xp + xpup;
		HashMap<Double, Double> newStats = m.pc.returnConstitutionXP(p.getName());
		// Level squared times the Constitution multiplier; level 2 with multiplier 5 needs 20.
		Double threshold = (lvl * lvl) * m.multipliers.get("Constitution");

		// Reaching the threshold raises the level by one and restarts xp at 0.
		if (xp >= threshold) {
			lvl = lvl + 1;
			newStats.clear();
			m.lue.levelUp(p, "Constitution", lvl);
			newStats.put(lvl, 0.0);
			m.Constitution.put(p.getName(), newStats);
		} else {
			newStats.clear();
			p.sendMessage (ChatColor.AQUA + "You just earned " + ChatColor.DARK_PURPLE + xpup + ChatColor.AQUA + " xp in Constitution!");
			newStats.put(lvl, xp);
			m.Constitution.put(p.getName(), newStats);
		}
	}
}
