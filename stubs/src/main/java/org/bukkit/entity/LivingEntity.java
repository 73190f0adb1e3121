// Stand-in for Bukkit's LivingEntity: an entity with health that a player may kill.
package org.bukkit.entity;

public class LivingEntity extends Entity {
	private Player killer;
	private int health = 20;

	public LivingEntity(EntityType type) {
		super(type);
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public int getHealth() {
		return health;
	}
}
