/*
 * Checks what the plug-in does with spawns it did not start, which the console "spawn" line
 * triggers. A spawn can be cancelled by a ban-mob group, replaced by a convert-mob target or left
 * alone, and each mob that stays is tracked. Tracked mobs are written to custommobs.xml on "stop",
 * so the saved file shows what was kept.
 */
package eu.pelrilio.spawns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.DyeColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Wolf;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NaturalSpawnTest
{
	@TempDir
	File folder;

	@Test
	void aBannedMobIsCancelledAConvertedOneReplacedAndTheRestTracked() throws Exception
	{
		// The default WORLD bans creepers and converts spiders to pups; this adds a skeleton rule
		// whose convert-to names no mob.
		TestServer s = new TestServer(folder).write("world.xml", TestServer.WORLD.replace("</world>",
				"<convert-mob><convert-if><mob-type>skeleton</mob-type></convert-if><convert-to><nobody/></convert-to></convert-mob></world>"));
		s.start();

		assertEquals("The spawn of CREEPER was cancelled", s.run("spawn creeper world 5 64 5").trim());
		// The spider's own spawn is reported as cancelled, and the wolf that takes its place is
		// the only mob so far.
		assertEquals("The spawn of SPIDER was cancelled", s.run("spawn spider world 5 64 5").trim());
		Wolf pup = (Wolf) s.mobs().get(0);
		assertFalse(pup.isAdult());
		assertEquals(DyeColor.BLUE, pup.getCollarColor());
		String cow = TestServer.uuid(s.run("spawn cow world 3 64 3"));
		String skeleton = TestServer.uuid(s.run("spawn skeleton world 3 64 3"));
		// Three mobs: the pup, the cow and the skeleton, which its empty convert-to did not
		// cancel.
		assertEquals(3, s.mobs().size());

		s.run("stop");
		String saved = s.read("custommobs.xml");
		assertTrue(saved.contains("mob-id=\"PUP\""), saved);
		assertTrue(saved.contains("<COW spawn-reason=\"NATURAL\""), saved);
		assertTrue(saved.contains(cow), saved);
		assertTrue(saved.contains(skeleton), "a convert-to that names no mob leaves the spawn as it is: " + saved);
	}

	@Test
	void banConvertedMobIfConditionsFailCancelsWhatNoConvertMobMatches() throws Exception
	{
		// With this option a spawn that no convert-mob matches, such as the cow, is cancelled,
		// while the spider still becomes a wolf.
		TestServer s = new TestServer(folder).write("config.xml", "<config><ban-converted-mob-if-conditions-fail>yes</ban-converted-mob-if-conditions-fail></config>");
		s.start();

		assertEquals("The spawn of COW was cancelled", s.run("spawn cow world 3 64 3").trim());
		s.run("spawn spider world 5 64 5");
		assertEquals(EntityType.WOLF, s.mobs().get(0).getType());
	}

	@Test
	void aKilledMobIsNoLongerTracked() throws Exception
	{
		TestServer s = new TestServer(folder);
		s.start();
		String cow = TestServer.uuid(s.run("spawn cow world 3 64 3"));
		String pig = TestServer.uuid(s.run("spawn pig world 4 64 3"));

		// Killing the cow removes it from the world, and the next stop leaves it out of
		// custommobs.xml while the pig stays.
		assertEquals("Killed COW " + cow, s.run("kill " + cow).trim());
		assertEquals(EntityType.PIG, s.mobs().get(0).getType());
		s.run("stop");
		assertFalse(s.read("custommobs.xml").contains(cow));
		assertTrue(s.read("custommobs.xml").contains(pig));
	}
}
