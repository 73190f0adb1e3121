// Stand-in for Bukkit's Location: a place in the world.
package org.bukkit;

public class Location {
	public final double x, y, z;

	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
