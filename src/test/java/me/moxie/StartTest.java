/*
 * Checks plug-in start-up. It writes the default config and Data folder, loads multipliers, XP
 * tables and rewards, and hooks up the economy. A disabled skill gets neither listener nor
 * command, an old config is brought up to date while a current one is kept, and the updater and
 * metrics are reached only as configured.
 */
package me.moxie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class StartTest extends ServerTest {

	@Test
	public void startWritesTheDefaultConfigAndRegistersTheSkills() throws Exception {
		start();
		assertTrue(config().exists());
		assertTrue(new File(tmp.getRoot(), "plugins/Moxie/Data").isDirectory());
		assertEquals(10.0, moxie.multipliers.get("Mining"), 0);
		assertEquals(20.0, moxie.MiningXP.get("DIAMOND_ORE"), 0);
		assertSame(console.bank, Moxie.economy);
		run("join Steve", "Steve hold DIAMOND_PICKAXE", "Steve break DIAMOND_ORE", "Steve /mining");
		assertTrue(told("Steve", "You just leveled up Mining to level 2."));
		assertTrue(told("Steve", "--- Mining ---"));
	}

	@Test
	public void aDisabledSkillHasNeitherListenerNorCommand() throws Exception {
		// Only the Mining section's Enabled line matches this text.
		start("Mining:\n    Enabled: true", "Mining:\n    Enabled: false");
		run("join Steve", "Steve hold DIAMOND_PICKAXE", "Steve break DIAMOND_ORE", "Steve /mining", "Steve hold IRON_AXE", "Steve break LOG");
		assertFalse(told("Steve", "Mining"));
		assertTrue(told("Steve", "Unknown command"));
		assertTrue(told("Steve", "Woodcutting"));
	}

	@Test
	public void anOldConfigGetsTheDefaultRewardsAndAVersion() throws Exception {
		config().getParentFile().mkdirs();
		// An old config with no ConfigVersion, rewards or economy setting; start must add these
		// while keeping Multiplier.
		Files.write(config().toPath(), "Defaults:\n  LevelUpRewards: true\nSkills:\n  Mining:\n    Enabled: true\n    Multiplier: 10.0\n".getBytes());
		start();
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(config());
		assertEquals("1.1", cfg.getString("ConfigVersion"));
		assertTrue(cfg.getBoolean("Defaults.AutoUpdate") && cfg.getBoolean("Defaults.EnableEconomy"));
		assertEquals(10, cfg.getInt("Skills.Mining.Rewards.Single.2.Level"));
		// Single reward 10 for Mining becomes the money string with no ID; recurring reward 5 is
		// an item.
		assertEquals("money,null,10", moxie.srewards.get("Mining").get(10));
		assertEquals("item,89,3", moxie.rrewards.get("Mining").get(5));
	}

	@Test
	public void aCurrentConfigIsLeftAlone() throws Exception {
		start("EnableEconomy: true", "EnableEconomy: false");
		assertFalse(YamlConfiguration.loadConfiguration(config()).getBoolean("Defaults.EnableEconomy"));
	}

	@Test
	public void startReachesTheUpdaterAndMetrics() throws Exception {
		// An edit that changes nothing still makes start write the default config before enabling.
		start("AutoUpdate: true", "AutoUpdate: true");
		assertTrue(output().contains("[Updater] the update server for moxie could not be reached"));
		assertTrue(output().contains("[MetricsLite] no metrics are sent"));
		assertNotNull(moxie.getCommand("mox").getExecutor());
	}

	@Test
	public void noUpdateCheckWhenAutoUpdateIsOff() throws Exception {
		start("AutoUpdate: true", "AutoUpdate: false");
		assertFalse(output().contains("[Updater]"));
	}
}
