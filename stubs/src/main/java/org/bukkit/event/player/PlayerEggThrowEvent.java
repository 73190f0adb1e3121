// Stand-in for Bukkit's PlayerEggThrowEvent: a thrown egg and what it would hatch.
package org.bukkit.event.player;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class PlayerEggThrowEvent extends PlayerEvent {
	private final EntityType hatchingType;

	public PlayerEggThrowEvent(Player player, EntityType hatchingType) {
		super(player);
		this.hatchingType = hatchingType;
	}

	public EntityType getHatchingType() {
		return hatchingType;
	}
}
