/*
 * Drives each skill's listener with simulated actions and checks which ones earn xp, using the
 * default config's tables and values. Each test also tries actions that must earn nothing: wrong
 * tool, unlisted target, missing permission, or a block break cancelled by another plug-in's
 * listener.
 */
package me.moxie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.Test;

public class ListenersTest extends ServerTest {

	public void startWithSteve() throws Exception {
		start();
		run("join Steve");
	}

	// Another plug-in that cancels every block break, as a protected area does
	public static class Protection implements Listener {
		@EventHandler
		public void protect(BlockBreakEvent e) {
			e.setCancelled(true);
		}
	}

	@Test
	public void attackXpForASwordKill() throws Exception {
		startWithSteve();
		// The axe kill must give no Attack xp; the sword kills give the 3.0 gain and reach level
		// 2.
		run("Steve hold STONE_AXE", "Steve kill ZOMBIE", "Steve hold IRON_SWORD", "Steve kill COW", "Steve kill WITHER", "Steve kill FIREWORK", "join Alex", "Steve kill Alex");
		assertTrue(told("Steve", "You just earned 3.0 xp in Attack!"));
		assertTrue(told("Steve", "You just leveled up Attack to level 2."));
	}

	@Test
	public void strengthXpForAnAxeKill() throws Exception {
		startWithSteve();
		run("Steve hold IRON_SWORD", "Steve kill SKELETON", "Steve hold DIAMOND_AXE", "Steve kill SKELETON", "join Alex", "Steve kill Alex");
		assertTrue(told("Steve", "You just leveled up Strength to level 2."));
		// Attack levels are stored in the map named Swords; the earlier sword kill raised it to 2.
		assertEquals(2.0, moxie.Swords.get("Steve").keySet().iterator().next(), 0);
	}

	@Test
	public void defenceXpForABareHandedKillAndBlocking() throws Exception {
		startWithSteve();
		run("Steve kill SPIDER", "Steve hurt", "Steve hurt blocking", "Steve hold IRON_SWORD", "Steve kill CHICKEN");
		assertTrue(told("Steve", "You just earned 8.0 xp in Defence!"));
		assertTrue(told("Steve", "You just earned 0.5 xp in Defence!"));
		// 8.0 from the bare-handed kill plus 0.5 for blocking. The plain hurt and the sword kill
		// added nothing.
		assertEquals(8.5, moxie.Defence.get("Steve").get(1.0), 0);
	}

	@Test
	public void archeryXpForAnArrowKillWithABow() throws Exception {
		startWithSteve();
		run("Steve hold BOW", "Steve kill CREEPER", "Steve hold IRON_SWORD", "Steve kill SPIDER bow");
		// Neither a bow kill without an arrow nor an arrow kill holding a sword counts.
		assertFalse(told("Steve", "Archery"));
		run("Steve hold BOW", "Steve kill CREEPER bow");
		assertTrue(told("Steve", "You just leveled up Archery to level 2."));
	}

	@Test
	public void enchantingXpForLevelsSpent() throws Exception {
		startWithSteve();
		// 3 levels spent times XPPerLevel 2.0 gives 6.0.
		run("Steve enchant 3");
		assertTrue(told("Steve", "You just earned 6.0 xp in Enchanting!"));
	}

	@Test
	public void constitutionXpForTamingAndEggs() throws Exception {
		startWithSteve();
		run("Steve egg CHICKEN", "Steve egg ZOMBIE", "Steve tame OCELOT", "Steve tame WOLF", "Steve egg CHICKEN unhatched");
		assertTrue(told("Steve", "You just earned 2.0 xp in Constitution!"));
		assertTrue(told("Steve", "You just earned 5.0 xp in Constitution!"));
		assertTrue(told("Steve", "You just leveled up Constitution to level 2."));
		assertEquals(20.0, moxie.Constitution.get("Steve").get(2.0), 0);
	}

	@Test
	public void craftingXpForAListedItem() throws Exception {
		startWithSteve();
		run("Steve craft GLOWSTONE", "Steve craft WORKBENCH", "Steve craft CHEST shift");
		assertTrue(told("Steve", "You just earned 2.0 xp in Crafting!"));
		assertTrue(told("Steve", "Shift clicking does not gain much XP in this skill!"));
		assertEquals(7.0, moxie.Crafting.get("Steve").get(1.0), 0);
		assertEquals(2, player("Steve").messages.stream().filter(m -> m.contains("Added to inventory!")).count());
		assertEquals(1, (int) player("Steve").getInventory().items.get(Material.GLOWSTONE));
		// 2304 is 36 slots of 64, which fills the inventory, so the crafted furnace is dropped in
		// the world.
		run("Steve furnace COBBLESTONE 2304", "Steve craft FURNACE", "Steve craft CHEST");
		assertTrue(output().contains("[world] 1 FURNACE dropped"));
	}

	@Test
	public void noShiftClickWarningWhenItIsOff() throws Exception {
		start("ShiftClickWarning: true", "ShiftClickWarning: false");
		run("join Steve", "Steve craft CHEST shift");
		assertFalse(told("Steve", "Shift clicking"));
	}

	@Test
	public void cookingXpForCraftedAndFurnaceFood() throws Exception {
		// The BREAD entry in the cooking table is keyed by number in place of its name.
		start("BREAD: 5", "297: 5");
		run("join Steve", "Steve furnace COBBLESTONE 2304", "Steve craft BREAD", "Steve furnace COOKED_BEEF 2");
		assertTrue(output().contains("[world] 1 BREAD dropped"));
		assertTrue(told("Steve", "You just earned 5.0 xp in Cooking!"));
		assertTrue(told("Steve", "You just leveled up Cooking to level 2."));
		assertFalse(told("Steve", "in Crafting"));
		assertFalse(told("Steve", "in Smelting"));
	}

	@Test
	public void miningXpForAListedBlockWithAPickaxe() throws Exception {
		startWithSteve();
		run("Steve break IRON_ORE", "Steve hold GOLD_PICKAXE", "Steve break LOG", "Steve break IRON_ORE");
		assertTrue(player("Steve").messages.contains("You just earned 8.0 xp in Mining!"));
		// Only the iron ore broken with the gold pickaxe earned xp; the ore with no pickaxe and
		// the log gave nothing.
		assertEquals(1, player("Steve").messages.size());
		run("perm Steve moxie.mining.skill false", "Steve break IRON_ORE");
		assertEquals(1, player("Steve").messages.size());
		// With every break cancelled, no xp may be given.
		console.server.getPluginManager().registerEvents(new Protection(), moxie);
		run("perm Steve moxie.mining.skill true", "Steve break IRON_ORE");
		assertEquals(1, player("Steve").messages.size());
	}

	@Test
	public void smeltingXpForListedFurnaceItems() throws Exception {
		startWithSteve();
		run("Steve furnace GLASS 1", "Steve furnace IRON_INGOT 3", "Steve furnace STICK 4");
		assertTrue(told("Steve", "You just earned 2.0 xp in Smelting!"));
		assertTrue(told("Steve", "You just leveled up Smelting to level 2."));
		run("Steve furnace COBBLESTONE 2304", "Steve craft BOWL", "Steve furnace GLASS 1");
		assertTrue(output().contains("[world] 1 BOWL dropped"));
	}

	@Test
	public void fishingXpForALineAndACatch() throws Exception {
		startWithSteve();
		run("Steve fish failed", "Steve fish caught");
		assertTrue(told("Steve", "You just earned 1.0 xp in Fishing!"));
		assertTrue(told("Steve", "You just leveled up Fishing to level 2."));
	}

	@Test
	public void woodcuttingXpForALogWithAListedAxe() throws Exception {
		startWithSteve();
		run("Steve break LOG", "Steve hold IRON_PICKAXE", "Steve break LOG", "Steve hold IRON_AXE", "Steve break STONE", "Steve break LOG");
		// Only the log broken with the iron axe counts; no tool, a pickaxe, and stone all give
		// nothing.
		assertEquals(1, player("Steve").messages.size());
		console.server.getPluginManager().registerEvents(new Protection(), moxie);
		run("Steve break LOG");
		assertEquals(1, player("Steve").messages.size());
		assertTrue(told("Steve", "You just earned 4.0 xp in Woodcutting!"));
	}

	@Test
	public void agilityXpForAFallThatDoesNotKill() throws Exception {
		startWithSteve();
		// The first fall's damage kills and gives nothing. The 5.04 block fall earns 5.0.
		run("Steve fall 30 20", "Steve fall 5.04 3");
		assertEquals(1, player("Steve").messages.size());
		assertTrue(told("Steve", "You just earned 5.0 xp in Agility!"));
	}

	@Test
	public void agilityXpByDamage() throws Exception {
		// With XPType Damage, 3 damage earns 3.0.
		start("XPType: FallDistance", "XPType: Damage");
		run("join Steve", "Steve fall 5 3");
		assertTrue(told("Steve", "You just earned 3.0 xp in Agility!"));
	}
}
