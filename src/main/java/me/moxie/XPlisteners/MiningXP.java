/*
 * Awards mining XP when a player with the mining permission breaks a block while holding one of
 * five listed item IDs. The XP value is looked up by the block's upper-cased material name first,
 * then by its numeric ID. MiningXPProcess adds the value to the player's stored level and XP. It
 * raises the level once the total reaches level squared times the Mining multiplier, then writes a
 * single level-to-XP entry into m.Mining under the player's name.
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
import org.bukkit.event.block.BlockBreakEvent;

public class MiningXP implements Listener{
	public Moxie m;
	public MiningXP(Moxie instance) {
		m = instance;
	}

	/**
	 * MONITOR with ignoreCancelled makes this run after the other listeners and count only breaks
	 * that none of them cancelled.
	 */
	@EventHandler(priority=EventPriority.MONITOR, ignoreCancelled=true)
	public void PlayerMining(BlockBreakEvent e) {
		Player p = e.getPlayer();

		//check permission
		if (!p.hasPermission("moxie.mining.skill"))	return;

		//get pertinent data
		String blockName = e.getBlock().getType().toString();
		Integer blockId = e.getBlock().getType().getId();
		String blockIdString = blockId.toString();

		//check tools
		if (p.getItemInHand().getTypeId() == 257 || p.getItemInHand().getTypeId() == 270 || p.getItemInHand().getTypeId() == 274|| p.getItemInHand().getTypeId() == 278|| p.getItemInHand().getTypeId() == 285) {
			//check block
			if (m.MiningXP.containsKey(blockName.toUpperCase())) {
				// The name lookup is tried before the ID lookup, so a block configured under both
				// keys is paid only by its name entry.
				MiningXPProcess(p,m.MiningXP.get(blockName.toUpperCase()));
			} else if (m.MiningXP.containsKey(blockIdString)) {
				MiningXPProcess(p,m.MiningXP.get(blockIdString));
			}
		}
	}

	public void MiningXPProcess(Player p, Double xpup) {
		// A zero configured value leaves the stats untouched and sends no message.
		if (xpup == 0) return;

		HashMap<Double, Double> savedStats = m.pc.returnMiningXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		//store stuff in
		for (Map.Entry<Double, Double> entry : savedStats.entrySet()) {
			// The stored map is expected to hold one entry, the one the clear-then-put below
			// writes; an empty map leaves lvl and xp at 0.0.
			lvl =  entry.getKey();
			xp = entry.getValue();
		}

		xp = xp + xpup;

		HashMap<Double, Double> newStats = m.pc.returnMiningXP(p.getName());
		// Example: at level 3 with multiplier 10 the threshold is 90. At level 0 it is 0, so the
		// first positive award always reaches level 1.
		Double threshold = lvl * lvl * m.multipliers.get("Mining");

		if (xp >= threshold) {
			// A level-up adds exactly one level and resets XP to 0.0, so XP above the threshold is
			// not carried over, and no "earned" message is sent.
			lvl = lvl + 1;
			newStats.clear();
			m.lue.levelUp(p, "Mining", lvl);
			newStats.put(lvl, 0.0);
			m.Mining.put(p.getName(), newStats);
		}

		else {
			newStats.clear();
			p.sendMessage(ChatColor.AQUA + "You just earned " + ChatColor.DARK_PURPLE + xpup + ChatColor.AQUA + " xp in Mining!");
			newStats.put(lvl, xp);
			m.Mining.put(p.getName(), newStats);
		}
	}
}
