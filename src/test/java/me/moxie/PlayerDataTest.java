/*
 * Checks what the player files in Data hold after join, quit, autosave and shutdown. These are the
 * first and last login dates, skill strings, fireworks flag, playing time, and the kill and death
 * counts shown by /minfo and /mox info.
 */
package me.moxie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Date;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class PlayerDataTest extends ServerTest {

	public YamlConfiguration data(String name) {
		// Player files live under plugins/Moxie/Data in the test's temporary root.
		return YamlConfiguration.loadConfiguration(new File(tmp.getRoot(), "plugins/Moxie/Data/" + name + ".yml"));
	}

	@Test
	public void joinLoadsAndQuitSavesThePlayerFile() throws Exception {
		start();
		run("join Steve");
		Date first = (Date) data("Steve").get("FirstLogin");
		assertTrue(data("Steve").get("LastLogin") instanceof Date);
		run("Steve hold DIAMOND_PICKAXE", "Steve break DIAMOND_ORE", "Steve /mox toggle fw", "quit Steve");
		assertEquals("2.0,0.0", data("Steve").getString("Skills.Mining"));
		assertFalse(data("Steve").getBoolean("Fireworks", true));
		assertTrue(data("Steve").getLong("PlayingTime") >= 0);
		// Clearing the map proves that rejoining reloads levels from the file.
		moxie.Mining.clear();
		run("join Steve", "Steve /mstats");
		assertTrue(told("Steve", "Mining: 2.0 (0.0)"));
		assertFalse(moxie.fireWorks.get("Steve"));
		assertEquals(first, data("Steve").get("FirstLogin"));
	}

	@Test
	public void autosaveSavesOnlinePlayersOnATimer() throws Exception {
		start();
		run("join Steve", "Steve hold DIAMOND_PICKAXE", "Steve break DIAMOND_ORE", "tick 5999");
		// The first autosave runs at tick 6000, so nothing is written after 5999.
		assertEquals(null, data("Steve").getString("Skills.Mining"));
		run("tick 1");
		assertEquals("2.0,0.0", data("Steve").getString("Skills.Mining"));
		assertTrue(output().contains("[broadcast] Moxie has saved all player data."));
	}

	@Test
	public void autosaveIsQuietWhenBroadcastAutoSaveIsOff() throws Exception {
		start("BroadcastAutoSave: true", "BroadcastAutoSave: false");
		run("join Steve", "tick 6000");
		assertFalse(output().contains("saved all player data"));
	}

	@Test
	public void disableSavesOnlinePlayers() throws Exception {
		start();
		run("join Steve", "Steve hold IRON_AXE", "Steve break LOG");
		// Stopping the server disables the plug-in, which must save Steve, who is still online.
		console.stop();
		assertEquals("1.0,4.0", data("Steve").getString("Skills.Woodcutting"));
	}

	@Test
	public void aPlayerKilledByAPlayerCountsADeathAndAKill() throws Exception {
		start();
		// Steve kills once and dies twice, a ratio of 0.5; Alex has 2 kills and 1 death, a ratio
		// of 2.0.
		run("join Steve", "join Alex", "Steve kill Alex", "Alex kill Steve", "Alex kill Steve", "Steve /minfo", "Alex /mox info");
		assertTrue(told("Steve", "Total Kills (Player): 1"));
		assertTrue(told("Steve", "Kill:Death Ratio: 0.5"));
		assertTrue(told("Alex", "Total Deaths (Player): 1"));
		assertTrue(told("Alex", "Kill:Death Ratio: 2.0"));
		player("Steve").messages.clear();
		run("quit Alex", "op Steve", "Steve /minfo Alex");
		assertTrue(told("Steve", "Total Deaths (Player): 1"));
		assertTrue(told("Steve", "Kill:Death Ratio: 2.0"));
		// Alex's quit wrote the death count to the file.
		assertEquals(1, data("Alex").getInt("Deaths"));
	}
}
