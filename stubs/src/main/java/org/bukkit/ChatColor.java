// Stand-in for Bukkit's ChatColor: the colour and style codes that messages carry.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), DARK_PURPLE('5'), GOLD('6'), GREEN('a'), AQUA('b'), RED('c'), BOLD('l'), ITALIC('o');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/**
	 * Strips § with any following character and throws on null; Bukkit strips only valid codes and
	 * returns null.
	 */
	public static String stripColor(String s) {
		return s.replaceAll("\u00a7.", "");
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
