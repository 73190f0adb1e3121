/*
 * Checks the level-up rules by mining with preset config edits. The xp needed is level squared
 * times the multiplier, and xp restarts at 0 on a level-up. The tests also cover single and
 * recurring rewards, the economy and rewards switches, the max-level cap, fireworks and
 * broadcasts.
 */
package me.moxie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.Test;

public class LevelUpTest extends ServerTest {

	public void mine(int times) {
		for (int i = 0; i < times; i++) {
			run("Steve break DIAMOND_ORE");
		}
	}

	public int count(String text) {
		// With limit -1, split keeps trailing empty parts, so n matches give n + 1 parts. The text
		// is a regex, which is why callers escape brackets.
		return output().split(text, -1).length - 1;
	}

	@Test
	public void aLevelRisesAtLevelSquaredTimesMultiplierAndXpStartsAgain() throws Exception {
		start();
		run("join Steve", "Steve hold IRON_PICKAXE", "Steve break IRON_ORE");
		// Iron ore gives 8 xp. The second break reaches 16 of the 10 needed, giving level 2 at 0
		// xp, so the extra 6 is dropped. Four more breaks make 32 of the 40 needed (2 squared
		// times 10).
		assertEquals(Collections.singletonMap(1.0, 8.0), moxie.Mining.get("Steve"));
		run("Steve break IRON_ORE");
		assertEquals(Collections.singletonMap(2.0, 0.0), moxie.Mining.get("Steve"));
		for (int i = 0; i < 4; i++) {
			run("Steve break IRON_ORE");
		}
		assertEquals(Collections.singletonMap(2.0, 32.0), moxie.Mining.get("Steve"));
		run("Steve /mining", "Steve break IRON_ORE");
		assertTrue(told("Steve", "Next Level In: 8.0 XP"));
		assertEquals(Collections.singletonMap(3.0, 0.0), moxie.Mining.get("Steve"));
		assertEquals(2, count("\\[broadcast\\] Steve just leveled up Mining"));
		// Two level-ups at 8 fireworks each.
		assertEquals(16, count("\\[world\\] FIREWORK spawned"));
	}

	@Test
	public void singleRewardsAtTheirLevelAndRecurringOnesEveryNLevels() throws Exception {
		// Every "Multiplier: 10.0" becomes 0.01, so each 20 xp break gains a level: 19 breaks take
		// Mining from 1 to 20.
		start("Multiplier: 10.0", "Multiplier: 0.01");
		run("join Steve", "Steve hold DIAMOND_PICKAXE");
		mine(19);
		Player p = player("Steve");
		assertTrue(told("Steve", "You just leveled up Mining to level 20."));
		assertEquals(5, p.getTotalExperience());
		assertEquals(10.0, console.bank.balance("Steve"), 0);
		assertTrue(told("Steve", "You received a reward: 10 dollars"));
		assertEquals(6, (int) p.getInventory().items.get(Material.GLOWSTONE));
		// Only the rewards in the default Mining reward sections are paid up to level 20, four
		// messages in all.
		assertEquals(4, count("You received a reward"));
	}

	@Test
	public void noMoneyRewardWithTheEconomyOff() throws Exception {
		// Edits come in pairs, so EnableEconomy true becomes false.
		start("Multiplier: 10.0", "Multiplier: 0.01", "EnableEconomy: true", "EnableEconomy: false");
		run("join Steve", "Steve hold DIAMOND_PICKAXE");
		mine(9);
		assertTrue(told("Steve", "You just leveled up Mining to level 10."));
		assertEquals(0.0, console.bank.balance("Steve"), 0);
		assertFalse(told("Steve", "dollars"));
	}

	@Test
	public void noRewardsWhenLevelUpRewardsAreOff() throws Exception {
		start("Multiplier: 10.0", "Multiplier: 0.01", "LevelUpRewards: true", "LevelUpRewards: false");
		run("join Steve", "Steve hold DIAMOND_PICKAXE");
		mine(4);
		assertTrue(told("Steve", "You just leveled up Mining to level 5."));
		assertEquals(0, player("Steve").getTotalExperience());
	}

	@Test
	public void nothingPastTheMaxLevelWithoutIgnoreMaxLevel() throws Exception {
		// The cap of 3 allows two level-ups and so 16 fireworks. Being op then lets the next break
		// pass the cap.
		start("Multiplier: 10.0", "Multiplier: 0.01", "MaxLevel: 0", "MaxLevel: 3");
		run("join Steve", "Steve hold DIAMOND_PICKAXE");
		mine(3);
		assertTrue(output().contains("[broadcast] Steve has reached the maximum level in Mining"));
		assertFalse(told("Steve", "to level 4."));
		assertEquals(16, count("\\[world\\] FIREWORK spawned"));
		run("op Steve");
		mine(1);
		assertTrue(told("Steve", "You just leveled up Mining to level 5."));
	}

	@Test
	public void noFireworksWhenToggledOff() throws Exception {
		start();
		run("join Steve", "Steve hold DIAMOND_PICKAXE", "Steve /mox toggle fw", "Steve break DIAMOND_ORE");
		assertTrue(told("Steve", "You just leveled up Mining to level 2."));
		assertFalse(output().contains("FIREWORK"));
		run("Steve /mox toggle fw", "Steve break DIAMOND_ORE", "Steve break DIAMOND_ORE");
		// Toggling back on and breaking twice gives 40 xp, the exact need at level 2, so one
		// level-up and 8 fireworks.
		assertEquals(8, count("\\[world\\] FIREWORK spawned"));
	}

	@Test
	public void noBroadcastWhenBroadcastLevelGainIsOff() throws Exception {
		start("BroadcastLevelGain: true", "BroadcastLevelGain: false");
		run("join Steve", "Steve hold DIAMOND_PICKAXE", "Steve break DIAMOND_ORE");
		assertTrue(told("Steve", "You just leveled up Mining to level 2."));
		assertFalse(output().contains("[broadcast]"));
	}
}
