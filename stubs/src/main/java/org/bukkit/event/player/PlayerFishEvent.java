// Stand-in for Bukkit's PlayerFishEvent: the fishing line's outcome.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerFishEvent extends PlayerEvent {
	/**
	 * Bukkit has more states than these two.
	 */
	public enum State { CAUGHT_FISH, FAILED_ATTEMPT }

	private final State state;

	public PlayerFishEvent(Player player, State state) {
		super(player);
		this.state = state;
	}

	public State getState() {
		return state;
	}
}
