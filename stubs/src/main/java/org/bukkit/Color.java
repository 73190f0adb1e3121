// Stand-in for Bukkit's Color: the firework colours.
package org.bukkit;

/**
 * These colours hold no RGB values, unlike Bukkit's.
 */
public final class Color {
	public static final Color BLUE = new Color(), ORANGE = new Color(), LIME = new Color(), RED = new Color(), WHITE = new Color(),
			YELLOW = new Color(), SILVER = new Color();

	private Color() {
	}
}
