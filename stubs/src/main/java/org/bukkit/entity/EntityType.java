// Stand-in for Bukkit's EntityType: entity types with Minecraft's entity names (none for a player, as on Bukkit).
package org.bukkit.entity;

public enum EntityType {
	ZOMBIE("Zombie"), SKELETON("Skeleton"), CREEPER("Creeper"), SPIDER("Spider"), CAVE_SPIDER("CaveSpider"), ENDERMAN("Enderman"),
	SLIME("Slime"), BLAZE("Blaze"), GHAST("Ghast"), PIG_ZOMBIE("PigZombie"), WITCH("Witch"), WITHER("WitherBoss"), ENDER_DRAGON("EnderDragon"),
	CHICKEN("Chicken"), COW("Cow"), PIG("Pig"), SHEEP("Sheep"), WOLF("Wolf"), OCELOT("Ozelot"), FIREWORK("FireworksRocketEntity"),
	PLAYER(null);

	private final String name;

	EntityType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
