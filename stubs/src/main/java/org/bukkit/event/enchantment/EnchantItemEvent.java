// Stand-in for Bukkit's EnchantItemEvent: a player spends levels on an enchantment.
package org.bukkit.event.enchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EnchantItemEvent extends Event {
	private final Player enchanter;
	private final int expLevelCost;

	public EnchantItemEvent(Player enchanter, int expLevelCost) {
		this.enchanter = enchanter;
		this.expLevelCost = expLevelCost;
	}

	public Player getEnchanter() {
		return enchanter;
	}

	public int getExpLevelCost() {
		return expLevelCost;
	}
}
