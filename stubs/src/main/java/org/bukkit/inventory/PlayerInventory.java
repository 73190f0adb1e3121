// Stand-in for Bukkit's PlayerInventory: how many of each material a player holds, in 36 slots of 64.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.bukkit.Material;

public class PlayerInventory {
	public final LinkedHashMap<Material, Integer> items = new LinkedHashMap<Material, Integer>();

	// Adds what fits; returns what does not, by the index of its stack
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < stacks.length; i++) {
			Material type = stacks[i].getType();
			int used = 0, have = items.getOrDefault(type, 0);
			for (int n : items.values()) {
				// Every material stacks to 64 here, unlike Bukkit's per-material limits.
				used += (n + 63) / 64;
			}
			int fits = Math.min(stacks[i].getAmount(), (36 - used) * 64 + (64 - have % 64) % 64);
			if (type == Material.AIR) {
				continue;
			}
			if (fits > 0) {
				items.merge(type, fits, Integer::sum);
			}
			if (fits < stacks[i].getAmount()) {
				left.put(i, new ItemStack(type, stacks[i].getAmount() - fits));
			}
		}
		return left;
	}

	@Override
	public String toString() {
		return items.toString();
	}
}
