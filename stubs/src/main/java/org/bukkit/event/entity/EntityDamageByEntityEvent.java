// Stand-in for Bukkit's EntityDamageByEntityEvent: damage that another entity deals.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	/**
	 * No damager is kept, unlike Bukkit's getDamager.
	 */
	public EntityDamageByEntityEvent(Entity damagee, DamageCause cause, int damage) {
		super(damagee, cause, damage);
	}
}
