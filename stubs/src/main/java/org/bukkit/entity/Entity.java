// Stand-in for Bukkit's Entity: an entity of a type, with what last damaged it.
package org.bukkit.entity;

import org.bukkit.event.entity.EntityDamageEvent;

public class Entity {
	private final EntityType type;
	private EntityDamageEvent lastDamageCause;

	public Entity(EntityType type) {
		this.type = type;
	}

	public EntityType getType() {
		return type;
	}

	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	public void setLastDamageCause(EntityDamageEvent cause) {
		lastDamageCause = cause;
	}
}
