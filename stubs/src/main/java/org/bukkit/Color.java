// Stand-in for Bukkit's Color: the firework colours.
package org.bukkit;

public final class Color {
	public static final Color BLUE = new Color("BLUE"), ORANGE = new Color("ORANGE"), LIME = new Color("LIME"), RED = new Color("RED"),
			WHITE = new Color("WHITE"), YELLOW = new Color("YELLOW"), SILVER = new Color("SILVER");

	private final String name;

	private Color(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
