// Stand-in for Bukkit's World: spawning an entity or dropping an item prints it as "[world] ...".
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Server server;

	public World(Server server) {
		this.server = server;
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		server.print("[world] " + type + " spawned at " + loc);
		return type == EntityType.FIREWORK ? new Firework() : new Entity(type);
	}

	public void dropItemNaturally(Location loc, ItemStack item) {
		server.print("[world] " + item + " dropped at " + loc);
	}
}
