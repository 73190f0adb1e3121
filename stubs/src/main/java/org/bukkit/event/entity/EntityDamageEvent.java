// Stand-in for Bukkit's EntityDamageEvent: an entity takes damage from a cause, unless a handler cancels it.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event implements Cancellable {
	public enum DamageCause { ENTITY_ATTACK, PROJECTILE, FALL }

	private final Entity entity;
	private final DamageCause cause;
	/**
	 * This is fixed once the event is made; Bukkit's event also lets a handler change it with
	 * setDamage.
	 */
	private final int damage;
	private boolean cancelled;

	public EntityDamageEvent(Entity entity, DamageCause cause, int damage) {
		this.entity = entity;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}

	public int getDamage() {
		return damage;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
