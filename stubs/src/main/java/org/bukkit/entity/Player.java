// Stand-in for Bukkit's Player: a player's name, permissions, items, experience, fall and block state,
// and the messages it was sent (printed as "[name] text").
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	public final List<String> messages = new ArrayList<String>();
	public final HashMap<String, Boolean> permissions = new HashMap<String, Boolean>();
	private final String name;
	private final Server server;
	private final PlayerInventory inventory = new PlayerInventory();
	private ItemStack itemInHand = new ItemStack(Material.AIR), itemOnCursor = new ItemStack(Material.AIR);
	private boolean op, blocking;
	private int totalExperience;
	private float fallDistance;

	public Player(String name, Server server) {
		super(EntityType.PLAYER);
		this.name = name;
		this.server = server;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(ChatColor.stripColor(message));
		server.print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		// An op gets every node here, even one set to false; on Bukkit a node set on the player
		// wins over op, and an unset node follows its plugin.yml default, of which only true is
		// kept here.
		if (op || permissions.containsKey(node)) {
			return op || permissions.get(node);
		}
		return server.defaultPermissions.contains(node);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public ItemStack getItemOnCursor() {
		return itemOnCursor;
	}

	public void setItemOnCursor(ItemStack item) {
		itemOnCursor = item;
	}

	public int getTotalExperience() {
		return totalExperience;
	}

	public void setTotalExperience(int exp) {
		totalExperience = exp;
	}

	public float getFallDistance() {
		return fallDistance;
	}

	public void setFallDistance(float distance) {
		fallDistance = distance;
	}

	public boolean isBlocking() {
		return blocking;
	}

	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public World getWorld() {
		return server.world;
	}

	/**
	 * Always the same place here; Bukkit gives where the player stands.
	 */
	public Location getLocation() {
		return new Location(0, 64, 0);
	}
}
