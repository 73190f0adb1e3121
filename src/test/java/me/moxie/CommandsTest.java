/*
 * Exercises the /moxie, /mox, /minfo, /mstats and per-skill commands through console lines,
 * checking the text each player is told. It covers help, info and stats output, the fireworks
 * toggle, unknown arguments, permission denials, and refusal from the console.
 */
package me.moxie;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommandsTest extends ServerTest {

	@Test
	public void moxieShowsHelpDescriptionAndSkills() throws Exception {
		start();
		// "/moxie" with no player name is sent by the console, which is refused.
		run("join Steve", "/moxie", "Steve /moxie", "Steve /moxie desc", "Steve /moxie skills", "Steve /moxie fly");
		assertTrue(output().contains("[console] Moxie cannot be used within the console!"));
		assertTrue(told("Steve", "Moxie Help:"));
		assertTrue(told("Steve", "Moxie Description:"));
		assertTrue(told("Steve", "-  Woodcutting"));
		assertTrue(told("Steve", "Unrecognised argument: fly"));
	}

	@Test
	public void moxShowsHelpInfoStatsAndTogglesFireworks() throws Exception {
		start();
		run("join Steve", "Steve /mox", "Steve /mox info", "Steve /mox stats", "Steve /mox toggle fw", "Steve /mox fly", "Steve /mox a b c");
		assertTrue(told("Steve", "Mox Help:"));
		assertTrue(told("Steve", "First Login: "));
		// A fresh player has all 13 skills at level 1.
		assertTrue(told("Steve", "Total Level: 13"));
		assertTrue(told("Steve", "You have toggled fireworks to false."));
		assertTrue(told("Steve", "Unrecognised argument: fly"));
		assertTrue(told("Steve", "Unrecognised argument: a"));
		run("perm Steve moxie.info false", "perm Steve moxie.stats false", "perm Steve moxie.player.fireworks false");
		player("Steve").messages.clear();
		run("Steve /mox info", "Steve /mox stats", "Steve /mox toggle fw");
		assertFalse(told("Steve", "Total"));
		assertFalse(told("Steve", "toggled"));
		assertTrue(told("Steve", "You do not have permission to do this."));
	}

	@Test
	public void minfoShowsYoursAndOthersWithPermission() throws Exception {
		start();
		run("join Steve", "join Alex", "Steve /minfo", "Steve /minfo Alex");
		assertTrue(told("Steve", "--- Steve ---"));
		assertTrue(told("Steve", "Playing Time: 0 hours"));
		assertTrue(told("Steve", "You do not have permission to do this."));
		// Being op allows viewing others. A name that points out of the Data folder must get no
		// stats header.
		run("op Steve", "Steve /minfo Alex", "Steve /minfo Nobody", "Steve /minfo ../Config");
		assertTrue(told("Steve", "--- Alex ---"));
		assertTrue(told("Steve", "Player not found!"));
		assertFalse(told("Steve", "--- ../Config ---"));
	}

	@Test
	public void mstatsShowsYoursAndOthersFromTheirFile() throws Exception {
		start();
		// Steve quits first, so Alex's /mstats has to read Steve's saved file. Diamond ore gives
		// 20 xp, enough for level 2; the xp then restarts at 0.
		run("join Steve", "join Alex", "Steve hold DIAMOND_PICKAXE", "Steve break DIAMOND_ORE", "quit Steve", "Alex /mstats Steve");
		assertTrue(player("Alex").messages.contains("You do not have permission to do this."));
		run("op Alex", "Alex /mstats Steve");
		assertTrue(told("Alex", "--- Steve ---"));
		assertTrue(told("Alex", "Mining: 2.0 (0.0)"));
		assertTrue(told("Alex", "Attack: 1.0 (0.0)"));
	}

	@Test
	public void mstatsTotalsYourLevels() throws Exception {
		start();
		run("join Steve", "Steve hold DIAMOND_PICKAXE", "Steve break DIAMOND_ORE", "Steve /mstats");
		assertTrue(told("Steve", "Mining: 2.0 (0.0)"));
		// 12 skills at 1 plus Mining at 2 gives 14.
		assertTrue(told("Steve", "Total Level: 14"));
		run("perm Steve moxie.mining false", "Steve /mstats");
		// Without moxie.mining, Mining is left out: 14 - 2 = 12.
		assertTrue(told("Steve", "Total Level: 12"));
	}

	@Test
	public void eachSkillCommandShowsItsLevelAndXpTable() throws Exception {
		start();
		run("join Steve");
		String[] skills = { "Attack", "Strength", "Defence", "Archery", "Enchanting", "Constitution", "Crafting", "Mining", "Smelting", "Fishing",
				"Cooking", "Woodcutting", "Agility" };
		for (String skill : skills) {
			player("Steve").messages.clear();
			run("Steve /" + skill.toLowerCase(), "Steve /" + skill.toLowerCase() + " xp");
			assertTrue(skill, told("Steve", "--- " + skill + " ---"));
			// Level 1 squared times the default multiplier 10 gives 10.0 for every skill.
			assertTrue(skill, told("Steve", "Next Level In: 10.0 XP"));
			assertTrue(skill, told("Steve", skill + ":"));
			assertTrue(skill, player("Steve").messages.size() >= 15);
		}
		assertTrue(told("Steve", "falldistance: 1.0 (per block fallen)"));
		run("Steve /mining help", "Steve /enchanting xp", "Steve /cooking xp");
		assertTrue(told("Steve", "XP Per Level Spent: 2.0"));
		assertTrue(told("Steve", "cake: 15.0"));
		// The first line is a player without the command permission; the second comes from the
		// console.
		run("perm Steve moxie.mining.cmd false", "Steve /mining", "/mining");
		assertTrue(told("Steve", "You do not have permission to do this."));
		assertTrue(output().contains("[console] Moxie cannot be used within the console!"));
	}
}
