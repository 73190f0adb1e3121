// Stand-in for Bukkit's PlayerInventory: how many of each material a player holds.
package org.bukkit.inventory;

import java.util.LinkedHashMap;

import org.bukkit.Material;

public class PlayerInventory {
	public final LinkedHashMap<Material, Integer> items = new LinkedHashMap<Material, Integer>();

	public void addItem(ItemStack... stacks) {
		for (ItemStack s : stacks) {
			if (s.getType() != Material.AIR) {
				items.merge(s.getType(), s.getAmount(), Integer::sum);
			}
		}
	}

	@Override
	public String toString() {
		return items.toString();
	}
}
