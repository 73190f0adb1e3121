/*
 * Awards Fishing experience for casts that catch nothing and for caught fish, using the LINETHROW
 * and CATCH amounts in m.FishingXP. FishingXPProcess adds the amount to the level/xp pair read
 * from m.pc and stores the result in m.Fishing.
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
import org.bukkit.event.player.PlayerFishEvent;

public class FishingXP implements Listener {

	public Moxie m;

	public FishingXP(Moxie instance) {
		m = instance;
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void CastLine(PlayerFishEvent e) {
		
		Player p = e.getPlayer();
		
		if (!p.hasPermission("moxie.fishing.skill")) {
			return;
		}
		
		// Other fishing states, such as the initial cast, earn nothing.
		if (e.getState() == PlayerFishEvent.State.FAILED_ATTEMPT) {
			FishingXPProcess(p, m.FishingXP.get("LINETHROW"));
		} else if (e.getState() == PlayerFishEvent.State.CAUGHT_FISH) {
			FishingXPProcess(p, m.FishingXP.get("CATCH"));
			}
		}
	
	public void FishingXPProcess(Player p, Double xpup) {

		if (xpup == 0) {
			return;
		}

		HashMap<Double, Double> oldStats = m.pc.returnFishingXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		for (Map.Entry<Double, Double> entry : oldStats.entrySet()) {
			lvl = entry.getKey();
			xp = entry.getValue();
		}
		xp = xp + xpup;
		HashMap<Double, Double> newStats = m.pc.returnFishingXP(p.getName());
		// Level squared times the Fishing multiplier; meeting it raises the level and restarts xp
		// at 0.
		Double threshold = (lvl * lvl) * m.multipliers.get("Fishing");

		// Below the threshold the player is told the award and the summed xp is kept.
		if (xp >= threshold) {
			lvl = lvl + 1;
			newStats.clear();
			m.lue.levelUp(p, "Fishing", lvl);
			newStats.put(lvl, 0.0);
			m.Fishing.put(p.getName(), newStats);
		} else {
			newStats.clear();
			p.sendMessage (ChatColor.AQUA + "You just earned " + ChatColor.DARK_PURPLE + xpup + ChatColor.AQUA + " xp in Fishing!");
			newStats.put(lvl, xp);
			m.Fishing.put(p.getName(), newStats);
		}
	}
}
