// Stand-in for Bukkit's Item: an item stack lying in the world.
package org.bukkit.entity;

public class Item extends Entity {
	public Item() {
		super(EntityType.DROPPED_ITEM);
	}
}
