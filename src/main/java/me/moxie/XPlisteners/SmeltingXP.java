/*
 * Handles items taken out of a furnace. Cooking XP is paid if the item is in the CookingXP table;
 * otherwise smelting XP is paid if it is in SmeltingXP. Each table is checked by upper-cased
 * material name before numeric ID. Before XP is given, any item on the player's cursor is moved
 * into the inventory, overflow is dropped at the player's location, and the cursor is emptied.
 * Cooking XP goes through m.cooking.CookingXPProcess, and smelting XP goes through
 * SmeltingXPProcess. SmeltingXPProcess keeps one level-to-XP entry per player in m.Smelting and
 * levels up at level squared times the Smelting multiplier.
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
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.inventory.ItemStack;

public class SmeltingXP implements Listener {
	public Moxie m;
	public SmeltingXP(Moxie instance) {
		m = instance;
	}

	/**
	 * LOWEST priority runs this handler before other listeners of the same event.
	 */
	@EventHandler(priority=EventPriority.LOWEST)
	public void Smelt(FurnaceExtractEvent e) {
		Player p = e.getPlayer();

		String itemName = e.getItemType().toString();
		Integer itemId = e.getItemType().getId();
		String itemIdString = itemId.toString();

		//cooking stuff
		if (m.CookingXP.containsKey(itemName.toUpperCase())) {
			// Each cooking branch ends in return, so an item listed in both tables earns only
			// cooking XP.
			if (!p.hasPermission("moxie.cooking.skill")) {
				// Without the cooking permission the player gets an error message and no XP,
				// whereas the smelting checks below return silently.
				m.msg.pexerror(p);
				return;
			} else {
				Double xpPerItem = m.CookingXP.get(itemName.toUpperCase());
				if (e.getPlayer().getItemOnCursor().getType()!= Material.AIR) {
					// addItem returns only the stacks that did not fit; those are dropped, and
					// then the cursor is replaced with an air stack.
					for (ItemStack left : p.getInventory().addItem(e.getPlayer().getItemOnCursor()).values()) {
						p.getWorld().dropItemNaturally(p.getLocation(), left);
					}
					ItemStack airStack = new ItemStack(Material.AIR);
					p.setItemOnCursor(airStack);
				}
				// XP scales with the extracted count, e.g. 2.5 per item times 8 items gives 20.0.
				m.cooking.CookingXPProcess(p, xpPerItem * e.getItemAmount());
				m.msg.sendInMoxie(p, "Added to inventory!");
				return;
			}
		} 
		else if (m.CookingXP.containsKey(itemIdString)) {
			if (!p.hasPermission("moxie.cooking.skill")) {
				m.msg.pexerror(p);
				return;
			} else {
				Double xpPerItem = m.CookingXP.get(itemIdString);
				if (e.getPlayer().getItemOnCursor().getType()!= Material.AIR) {
					for (ItemStack left : p.getInventory().addItem(e.getPlayer().getItemOnCursor()).values()) {
						p.getWorld().dropItemNaturally(p.getLocation(), left);
					}
					ItemStack airStack = new ItemStack(Material.AIR);
					p.setItemOnCursor(airStack);				
				}
				m.cooking.CookingXPProcess(p, xpPerItem * e.getItemAmount());
				m.msg.sendInMoxie(p, "Added to inventory!");
				return;
			}
		}

		//smelting stuff
		if (m.SmeltingXP.containsKey(itemName.toUpperCase())) {
			// Operators pass this check even without the smelting permission.
			if (!p.hasPermission("moxie.smelting.skill") && !p.isOp()) {
				return;
			} else {
				Double xpPerItem = m.SmeltingXP.get(itemName.toUpperCase());
				if (e.getPlayer().getItemOnCursor().getType()!= Material.AIR) {
					for (ItemStack left : p.getInventory().addItem(e.getPlayer().getItemOnCursor()).values()) {
						p.getWorld().dropItemNaturally(p.getLocation(), left);
					}
					ItemStack airStack = new ItemStack(Material.AIR);
					p.setItemOnCursor(airStack);
				}
				m.msg.sendInMoxie(p, "Added to inventory!");
				SmeltingXPProcess(p,xpPerItem * e.getItemAmount());
			}
		} 
		else if (m.SmeltingXP.containsKey(itemIdString)) {
			if (!p.hasPermission("moxie.smelting.skill") && !p.isOp()) {
				return;
			} else {
				Double xpPerItem = m.SmeltingXP.get(itemIdString);
				if (e.getPlayer().getItemOnCursor().getType()!= Material.AIR) {
					for (ItemStack left : p.getInventory().addItem(e.getPlayer().getItemOnCursor()).values()) {
						p.getWorld().dropItemNaturally(p.getLocation(), left);
					}
					ItemStack airStack = new ItemStack(Material.AIR);
					p.setItemOnCursor(airStack);
				}
				SmeltingXPProcess(p,xpPerItem * e.getItemAmount());
				m.msg.sendInMoxie(p, "Added to inventory!");
				return;
			}
		}


	}

	public void SmeltingXPProcess(Player p, Double xpup) {
		// A zero amount returns before any stored stats are read or changed.
		if (xpup == 0) return;

		HashMap<Double, Double> savedStats = m.pc.returnSmeltingXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		//store stuff in
		for (Map.Entry<Double, Double> entry : savedStats.entrySet()) {
			// Only one stored entry is expected; an empty map leaves level and XP at 0.0, so the
			// threshold is 0 and the first award levels up.
			lvl =  entry.getKey();
			xp = entry.getValue();
		}

		xp = xp + xpup;

		HashMap<Double, Double> newStats = m.pc.returnSmeltingXP(p.getName());
		// Example: level 2, multiplier 50, stored XP 180 and award 30 give 210 against a threshold
		// of 200, so the player reaches level 3 with XP reset to 0.0.
		Double threshold = lvl * lvl * m.multipliers.get("Smelting");

		if (xp >= threshold) {
			lvl = lvl + 1;
			newStats.clear();
			m.lue.levelUp(p, "Smelting", lvl);
			newStats.put(lvl, 0.0);
			m.Smelting.put(p.getName(), newStats);
		}

		else {
			// Below the threshold the level is kept, the new total is stored, and the player is
			// told the amount earned.
			newStats.clear();
			p.sendMessage(ChatColor.AQUA + "You just earned " + ChatColor.DARK_PURPLE + xpup + ChatColor.AQUA + " xp in Smelting!");
			newStats.put(lvl, xp);
			m.Smelting.put(p.getName(), newStats);
		}
	}
}
