/*
 * Awards experience for crafted items, routing listed food results to Cooking and the rest to
 * Crafting. PlayerCraft checks the result against m.CookingXP first, by material name and then by
 * numeric type id as text, and hands matches to m.cooking.CookingXPProcess. Otherwise it checks
 * m.CraftingXP the same way and calls CraftingXPProcess. Before each award the item on the cursor
 * is pushed into the inventory, with anything that does not fit dropped at the player's feet.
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
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;

public class CraftingXP implements Listener {

	public Moxie m;

	public CraftingXP(Moxie instance) {
		m = instance;
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void PlayerCraft(CraftItemEvent e) {
		
		// The clicker is cast to Player, so the code requires the crafter to be a player.
		Player p = (Player) e.getWhoClicked();
		
		// Cooking entries take precedence: an item listed in both tables earns only Cooking XP.
		if (m.CookingXP.containsKey(e.getCurrentItem().getType().toString())) {
			if (!p.hasPermission("moxie.cooking.skill")) {
				return;
			}
			// The warning is only a message; the craft and the award still go ahead.
			if (e.isShiftClick() && m.shiftClickWarning) {
				m.msg.shiftClickError(p);
			}
			if (p.getItemOnCursor().getType() != Material.AIR) {
				// addItem returns what did not fit, and each leftover stack is dropped at the
				// player's location so nothing is lost when the cursor is cleared.
				for (ItemStack left : p.getInventory().addItem(p.getItemOnCursor()).values()) {
					p.getWorld().dropItemNaturally(p.getLocation(), left);
				}
				ItemStack air = new ItemStack(Material.AIR);
				p.setItemOnCursor(air);
			}
			
			m.msg.sendInMoxie(p, "Added to inventory!");
			m.cooking.CookingXPProcess(p, m.CookingXP.get(e.getCurrentItem().getType().toString()));
			return;
		}
		else if (m.CookingXP.containsKey(String.valueOf(e.getCurrentItem().getTypeId()))) {
			if (!p.hasPermission("moxie.cooking.skill")) {
				return;
			}
			if (e.isShiftClick() && m.shiftClickWarning) {
				m.msg.shiftClickError(p);
			}
			if (p.getItemOnCursor().getType() != Material.AIR) {
				for (ItemStack left : p.getInventory().addItem(p.getItemOnCursor()).values()) {
					p.getWorld().dropItemNaturally(p.getLocation(), left);
				}
				ItemStack air = new ItemStack(Material.AIR);
				p.setItemOnCursor(air);
			}
			
			m.msg.sendInMoxie(p, "Added to inventory!");
			m.cooking.CookingXPProcess(p, m.CookingXP.get(String.valueOf(e.getCurrentItem().getTypeId())));
			return;
		}
			
		// Non-cooking items fall through to here; without the crafting permission nothing is
		// awarded.
		if (!p.hasPermission("moxie.crafting.skill")) {
			return;
		}
		
		if (e.isShiftClick() && m.shiftClickWarning) {
			m.msg.shiftClickError(p);
		}
		String materialName = e.getCurrentItem().getType().name();
		Integer typeId = e.getCurrentItem().getTypeId();
		String typeIdText = typeId.toString();

		// Material names are upper-cased before lookup, so name keys in the table must be upper
		// case to match.
		if (m.CraftingXP.containsKey(materialName.toUpperCase())) {
			if (p.getItemOnCursor().getType() != Material.AIR) {
				for (ItemStack left : p.getInventory().addItem(p.getItemOnCursor()).values()) {
					p.getWorld().dropItemNaturally(p.getLocation(), left);
				}
				ItemStack air = new ItemStack(Material.AIR);
				p.setItemOnCursor(air);
			}
			m.msg.sendInMoxie(p, "Added to inventory!");
			CraftingXPProcess(p, m.CraftingXP.get(materialName.toUpperCase()));

		} else if (m.CraftingXP.containsKey(typeIdText)) {
			if (p.getItemOnCursor().getType() != Material.AIR) {
				for (ItemStack left : p.getInventory().addItem(p.getItemOnCursor()).values()) {
					p.getWorld().dropItemNaturally(p.getLocation(), left);
				}
				ItemStack air = new ItemStack(Material.AIR);
				p.setItemOnCursor(air);
			}
			m.msg.sendInMoxie(p, "Added to inventory!");
			CraftingXPProcess(p, m.CraftingXP.get(typeIdText));
		}
	}

	public void CraftingXPProcess(Player p, Double xpup) {

		if (xpup == 0) {
			return;
		}

		HashMap<Double, Double> oldStats = m.pc.returnCraftingXP(p.getName());

		Double lvl = 0.0;
		Double xp = 0.0;

		for (Map.Entry<Double, Double> entry : oldStats.entrySet()) {
			lvl = entry.getKey();
			xp = entry.getValue();
		}
		xp = xp + xpup;
		HashMap<Double, Double> newStats = m.pc.returnCraftingXP(p.getName());
		// Level squared times the Crafting multiplier; a level-up restarts xp at 0.
		Double threshold = (lvl * lvl) * m.multipliers.get("Crafting");

		if (xp >= threshold) {
			lvl = lvl + 1;
			newStats.clear();
			m.lue.levelUp(p, "Crafting", lvl);
			newStats.put(lvl,
					0.0);
			m.Crafting.put(p.getName(),
					newStats);
		} else {
			newStats.clear();
			p.sendMessage (ChatColor.AQUA + "You just earned " + ChatColor.DARK_PURPLE + xpup + ChatColor.AQUA + " xp in Crafting!");
			newStats.put(lvl,
					xp);
			m.Crafting.put(p.getName(),
					newStats);
		}
	}
}
