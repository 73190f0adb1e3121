/*
 * Awards woodcutting XP when a permitted player breaks a block whose type ID is 17. The amount is
 * the one configured for the item held in hand, not for the block. The held item is looked up by
 * upper-cased material name, then by numeric ID. WoodcuttingXPProcess updates the player's single
 * level-to-XP entry in m.Woodcutting and levels up at level squared times the Woodcutting
 * multiplier.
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
import org.bukkit.inventory.ItemStack;

public class WoodcuttingXP implements Listener{

	public Moxie m;
	public WoodcuttingXP(Moxie instance) {
		m = instance;
	}
	
	/**
	 * Runs after the other listeners and skips breaks that any of them cancelled.
	 */
	@EventHandler(priority=EventPriority.MONITOR, ignoreCancelled=true)
	public void Woodcutting(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if (!p.hasPermission("moxie.woodcutting.skill")) return;
	
		ItemStack heldItem = p.getItemInHand();
		String itemName = heldItem.getType().toString().toUpperCase();
		Integer itemId = heldItem.getTypeId();
		String itemIdString = itemId.toString();
	
		//only logs count
		if (e.getBlock().getTypeId() != 17) return;
		
		//check item
		if (m.WoodcuttingXP.containsKey(itemName)) {
			WoodcuttingXPProcess(p,m.WoodcuttingXP.get(itemName));
		} else if (m.WoodcuttingXP.containsKey(itemIdString)) {
			WoodcuttingXPProcess(p,m.WoodcuttingXP.get(itemIdString));
		} 
	}
	
	public void WoodcuttingXPProcess(Player p, Double xpup) {
		if (xpup == 0) return;

		HashMap<Double, Double> savedStats = m.pc.returnWoodcuttingXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		//store stuff in
		for (Map.Entry<Double, Double> entry : savedStats.entrySet()) {
			// An empty stored map leaves both values at 0.0, which makes the threshold 0, so the
			// first positive award levels up.
			lvl =  entry.getKey();
			xp = entry.getValue();
		}

		xp = xp + xpup;

		HashMap<Double, Double> newStats = m.pc.returnWoodcuttingXP(p.getName());
		Double threshold = lvl * lvl * m.multipliers.get("Woodcutting");

		if (xp >= threshold) {
			// XP resets to 0.0 on level-up, discarding any excess over the threshold.
			lvl = lvl + 1;
			newStats.clear();
			m.lue.levelUp(p, "Woodcutting", lvl);
			newStats.put(lvl, 0.0);
			m.Woodcutting.put(p.getName(), newStats);
		}

		else {
			newStats.clear();
			p.sendMessage(ChatColor.AQUA + "You just earned " + ChatColor.DARK_PURPLE + xpup + ChatColor.AQUA + " xp in Woodcutting!");
			newStats.put(lvl, xp);
			m.Woodcutting.put(p.getName(), newStats);
		}
	}
}
