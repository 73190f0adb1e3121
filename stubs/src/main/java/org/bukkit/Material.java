// Stand-in for Bukkit's Material: item and block types with Minecraft's numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), COBBLESTONE(4), WOOD(5), GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), LOG(17), GLASS(20), LAPIS_ORE(21), CHEST(54),
	DIAMOND_ORE(56), WORKBENCH(58), FURNACE(61), REDSTONE_ORE(73), GLOWSTONE(89), EMERALD_ORE(129), IRON_PICKAXE(257), IRON_AXE(258), BOW(261), ARROW(262),
	COAL(263), IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267), WOOD_SWORD(268), WOOD_PICKAXE(270), WOOD_AXE(271), STONE_SWORD(272),
	STONE_PICKAXE(274), STONE_AXE(275), DIAMOND_SWORD(276), DIAMOND_PICKAXE(278), DIAMOND_AXE(279), STICK(280), BOWL(281), MUSHROOM_SOUP(282),
	GOLD_SWORD(283), GOLD_PICKAXE(285), GOLD_AXE(286), BREAD(297), GRILLED_PORK(320), CLAY_BRICK(336), COOKED_FISH(350), CAKE(354), COOKIE(357),
	COOKED_BEEF(364), COOKED_CHICKEN(366), BAKED_POTATO(393), PUMPKIN_PIE(400);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}

	/**
	 * Only exact names match, ignoring case; Bukkit also reads spaces as underscores, so "gold
	 * ore" finds GOLD_ORE there but null here.
	 */
	public static Material matchMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equalsIgnoreCase(name.trim())) {
				return m;
			}
		}
		return null;
	}
}
