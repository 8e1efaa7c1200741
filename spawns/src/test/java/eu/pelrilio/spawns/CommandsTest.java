/*
 * Checks the two player commands end to end through TestServer. /spawn-mob puts a configured mob
 * where a joined player looks, and /test-conditions reports each condition of a tests.xml group as
 * passed or failed, at a player's block or at a given world:x:y:z block. Each test starts a fresh
 * server in its own temporary folder and compares the console text exactly, where a message sent
 * to a player shows up as "[to name] ...".
 */
package eu.pelrilio.spawns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest
{
	@TempDir
	File folder;

	@Test
	void spawnMobPutsAMobAboveTheBlockThePlayerLooksAt() throws Exception
	{
		TestServer s = new TestServer(folder);
		s.start();
		// The last two numbers turn alice's view; the expected block 10 64 21 lies one step along
		// z from her own 10 64 20.
		s.run("join alice world 10 64 20 0 45");

		assertEquals("", s.run("as alice /spawn-mob guard"));
		LivingEntity guard = s.mobs().get(0);
		assertEquals("Guard", guard.getCustomName());
		assertEquals("10 64 21", guard.getLocation().getBlockX() + " " + guard.getLocation().getBlockY() + " " + guard.getLocation().getBlockZ(),
				"above the grass that alice looks at, not above her head");

		// An unknown mob name, an extra argument and a console sender each give a message and
		// spawn nothing.
		assertEquals("[to alice] Mob not found!", s.run("as alice /spawn-mob dragon").trim());
		assertEquals("[to alice] /spawn-mob <mob>", s.run("as alice /spawn-mob guard pup").trim());
		assertEquals("This command needs to be used by a player!", s.run("/spawn-mob guard").trim());
	}

	@Test
	void testConditionsReportsEachBlockConditionOfAGroup() throws Exception
	{
		TestServer s = new TestServer(folder).write("tests.xml",
				"<tests><surface><block>air</block><ground>grass</ground><y>..63/70..</y><light>8..</light></surface></tests>");
		s.start();
		s.run("join alice world 0 64 0");

		// Worked case at 0:64:0, which is air: y 64 fails "..63/70.." because it is neither at
		// most 63 nor at least 70, and light 15 passes "8..".
		assertEquals("[to alice] ----------------------------------------\n[to alice] Testing 0:64:0:AIR\n"
				+ "[to alice] block: air -> AIR (passed)\n[to alice] ground: grass -> GRASS (passed)\n"
				+ "[to alice] y: ..63/70.. -> 64 (failed)\n[to alice] light: 8.. -> 15 (passed)\n[to alice] safe for spiders\n",
				s.run("as alice /test-conditions surface").replace(System.lineSeparator(), "\n"));
		// The group name and the player name match in any case. The world:x:y:z form tests stone
		// at y 10, where y passes and light 0 fails "8..".
		String stone = s.run("/test-conditions SURFACE world:0:10:0");
		assertTrue(stone.contains("Testing 0:10:0:STONE") && stone.contains("block: air -> STONE (failed)") && stone.contains("y: ..63/70.. -> 10 (passed)")
				&& stone.contains("light: 8.. -> 0 (failed)") && stone.contains("unsafe for spiders"), stone);
		assertTrue(s.run("/test-conditions surface ALICE").contains("Testing 0:64:0:AIR"));

		// Each bad form has its own message: an unknown group, an unknown player, a non-numeric
		// coordinate, too many arguments, an unknown world and no target at all.
		assertEquals("No matching condition-group!", s.run("/test-conditions cave").trim());
		assertEquals("No matching player or bad block format!", s.run("/test-conditions surface bob").trim());
		assertEquals("No matching player or bad block format!", s.run("/test-conditions surface world:a:64:0").trim());
		assertEquals("/test-conditions <group> [player|world:x:y:z]", s.run("/test-conditions surface alice world").trim());
		assertEquals("Bad player/block specified!", s.run("/test-conditions surface nether:0:64:0").trim());
		assertEquals("No player/block specified!", s.run("/test-conditions surface").trim());
	}
}
