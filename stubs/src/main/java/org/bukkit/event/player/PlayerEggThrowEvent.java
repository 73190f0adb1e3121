// Stand-in for Bukkit's PlayerEggThrowEvent: a thrown egg, whether it hatches and what.
package org.bukkit.event.player;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class PlayerEggThrowEvent extends PlayerEvent {
	/**
	 * Both fields are fixed here; Bukkit's event has setters for them.
	 */
	private final boolean hatching;
	private final EntityType hatchingType;

	public PlayerEggThrowEvent(Player player, boolean hatching, EntityType hatchingType) {
		super(player);
		this.hatching = hatching;
		this.hatchingType = hatchingType;
	}

	public boolean isHatching() {
		return hatching;
	}

	public EntityType getHatchingType() {
		return hatchingType;
	}
}
