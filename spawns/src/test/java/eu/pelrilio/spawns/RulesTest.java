/*
 * Exercises the rules that the world file is built from: condition groups with all-must-pass, mob
 * alternatives merged onto a base mob, and the start-if, next-if, end-if and select-if checks of
 * timers, hubs and packs. The tests also cover vehicles named by riding. Each timed test uses the
 * world helper, joins alice at 0 64 0 and runs 130 ticks, which covers the first pass at tick 120;
 * END_AT_3 stops a pass after three mobs.
 */
package eu.pelrilio.spawns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules that timed and natural spawns rest on, through the plug-in in the stand-in server. */
class RulesTest
{
	@TempDir
	File folder;

	/** A world whose timer makes one pass 120 ticks after the start (and every 101 ticks after). */
	private static String world(String timerConditions, String hubConditions, String packConditions, String mobs, int hubAttempts)
	{
		// The x and z ranges are fixed at 5..10 for hubs and 2..4 for packs, and both y ranges are
		// 0, so every candidate stays at the player's height.
		return "<world><timers><watch><interval>100</interval>" + timerConditions
				+ "<hubs><camp><hub-attempts>" + hubAttempts + "</hub-attempts><hub-range>5..10</hub-range><hub-y-range>0</hub-y-range>" + hubConditions
				+ "<packs><patrol><pack-attempts>6</pack-attempts><pack-range>2..4</pack-range><pack-y-range>0</pack-y-range>" + packConditions
				+ "<mobs>" + mobs + "</mobs></patrol></packs></camp></hubs></watch></timers></world>";
	}

	private static final String END_AT_3 = "<end-if><timer-has-spawned>3..</timer-has-spawned></end-if>";

	@Test
	void aConditionGroupNeedsAllItsConditionsOrWithAllMustPassNoAnyOne() throws Exception
	{
		// low-sheep needs both conditions (a sheep at y 64 or lower); pig-or-high needs either one
		// (a pig, or y 100 or higher).
		TestServer s = new TestServer(folder).write("world.xml", "<world>" + TestServer.TIMER + "<ban-mob>"
				+ "<low-sheep><mob-type>sheep</mob-type><y>..64</y></low-sheep>"
				+ "<pig-or-high all-must-pass=\"no\"><mob-type>pig</mob-type><y>100..</y></pig-or-high>"
				+ "</ban-mob></world>");
		s.start();

		// Trace: a sheep at 64 is cancelled but at 70 it is not; a pig at 64 is cancelled by type,
		// a cow at 100 by height, and a cow at 64 by neither.
		assertTrue(s.run("spawn sheep world 0 64 0").contains("cancelled"));
		assertTrue(s.run("spawn sheep world 0 70 0").contains("Spawned"));
		assertTrue(s.run("spawn pig world 0 64 0").contains("cancelled"));
		assertTrue(s.run("spawn cow world 0 100 0").contains("cancelled"));
		assertTrue(s.run("spawn cow world 0 64 0").contains("Spawned"));
	}

	@Test
	void anAlternativeIsMergedOntoItsBaseMobAndCanReplaceIt() throws Exception
	{
		TestServer s = new TestServer(folder).write("mobs.xml", TestServer.MOBS.replace("</mobs>",
				"<guard.captain><name>Captain</name><hp>60</hp><baby/></guard.captain></mobs>"));
		// include-base-mob no leaves only the captain alternative in the group, so all three mobs
		// of the pass are captains.
		s.write("world.xml", world(END_AT_3, "", "", "<guard mob-alts=\"captain\"><include-base-mob>no</include-base-mob></guard>", 1));
		s.start();
		s.run("join alice world 0 64 0", "tick 130");

		assertEquals(3, s.mobs().size());
		for (LivingEntity captain : s.mobs())
		{
			assertEquals("Captain", captain.getCustomName());
			// The name and hp come from the alternative, the iron helmet from the base guard, and
			// the empty baby element clears the base's "yes".
			assertEquals(60, captain.getMaxHealth());
			assertEquals("IRON_HELMET", captain.getEquipment().getHelmet().getType().toString());
			assertEquals(false, ((org.bukkit.entity.Zombie) captain).isBaby(), "an empty element removes the base's setting");
		}
	}

	@Test
	void aBaseMobKeepsItsOwnConditionsOutsideItsGroup() throws Exception
	{
		TestServer s = new TestServer(folder).write("mobs.xml", TestServer.MOBS.replace("<guard>", "<guard><select-if><y>100..</y></select-if>")
				.replace("</mobs>", "<guard.captain><name>Captain</name></guard.captain></mobs>"));
		// The first entry lists the guard with its captain and the second lists the guard alone;
		// both fail, because the base's own select-if is checked at y 64.
		s.write("world.xml", world(END_AT_3, "", "", "<guard mob-alts=\"captain\"/><guard/>", 1));
		s.start();
		s.run("join alice world 0 64 0", "tick 130");
		assertEquals(0, s.mobs().size(), "the guard's select-if fails at y 64, with its group and alone");
	}

	@Test
	void nextIfMovesOnToTheNextPackAndEndIfStopsThePass() throws Exception
	{
		TestServer s = new TestServer(folder).write("world.xml",
				world(END_AT_3, "", "<next-if><pack-has-spawned>1..</pack-has-spawned></next-if>", "<guard/>", 2));
		s.start();
		s.run("join alice world 0 64 0", "tick 130");
		assertEquals(2, s.mobs().size(), "one mob for each of the two pack centres");
	}

	@Test
	void startIfCountsTheMobsOfAGroupInTheWorld() throws Exception
	{
		TestServer s = new TestServer(folder).write("world.xml",
				world("<start-if><world-has-spawned mob-type=\"hostile\">..2</world-has-spawned></start-if>" + END_AT_3, "", "", "<guard/>", 1));
		s.start();
		// The three cows are counted as mobs but not as hostile ones, so the first pass still
		// spawns three guards, for six mobs in all.
		s.run("spawn cow world 9 64 9", "spawn cow world 9 64 9", "spawn cow world 9 64 9", "join alice world 0 64 0", "tick 130");
		assertEquals(6, s.mobs().size(), "cows are no hostile mobs");
		// 101 more ticks reach the second pass, where the three hostile guards exceed "..2" and
		// start-if fails.
		s.run("tick 101");
		assertEquals(6, s.mobs().size(), "three hostile mobs stop the second pass");
	}

	@Test
	void hubConditionsCheckThePlayerAndTheWorld() throws Exception
	{
		TestServer s = new TestServer(folder).write("world.xml",
				world(END_AT_3, "<select-if><player-permission>spawns.camp</player-permission><raining>yes</raining></select-if>", "", "<guard/>", 1));
		s.start();
		// The pass at tick 120 fails the permission check while the rain check would pass.
		s.run("join alice world 0 64 0", "weather rain", "tick 130");
		assertEquals(0, s.mobs().size(), "alice lacks the permission");
		// After op the permission passes but the weather is clear; only the third pass, with both
		// conditions true, spawns three mobs.
		s.run("op alice", "weather clear", "tick 101");
		assertEquals(0, s.mobs().size(), "it does not rain");
		s.run("weather rain", "tick 101");
		assertEquals(3, s.mobs().size());
	}

	@Test
	void aMobRidesItsVehicleWhetherTheVehicleLivesOrNot() throws Exception
	{
		TestServer s = new TestServer(folder).write("mobs.xml", "<mobs><knight><mob-type>skeleton</mob-type><riding>steed</riding></knight>"
				+ "<steed><mob-type>horse</mob-type><saddled>yes</saddled></steed>"
				+ "<sailor><mob-type>zombie</mob-type><riding>ship</riding></sailor><ship><mob-type>boat</mob-type></ship>"
				+ "<walker><mob-type>zombie</mob-type><riding>ghost</riding></walker><ghost><name>Ghost</name></ghost></mobs>");
		s.start();
		// With this view each commanded mob lands at alice's own block 0 64 0.
		s.run("join alice world 0 64 0 0 90", "as alice /spawn-mob knight", "as alice /spawn-mob sailor", "as alice /spawn-mob walker");

		String[] entities = s.run("entities").split(System.lineSeparator());
		assertEquals(6, entities.length);
		// A vehicle line lists its passengers by UUID, so matching the first 36 characters of the
		// next line shows which mob rides it.
		assertTrue(entities[1].endsWith(" HORSE 0 64 0 saddle=SADDLE passengers=[" + entities[2].substring(0, 36) + "]"), entities[1]);
		assertTrue(entities[2].endsWith(" SKELETON 0 64 0"), entities[2]);
		assertTrue(entities[3].endsWith(" BOAT 0 65 0 passengers=[" + entities[4].substring(0, 36) + "]"), entities[3]);
		assertTrue(entities[4].endsWith(" ZOMBIE 0 64 0"), entities[4]);
		// ghost has no mob-type, so the walker spawns on its own and no vehicle line comes before
		// it.
		assertTrue(entities[5].endsWith(" ZOMBIE 0 64 0"), "a vehicle with no mob type is left out: " + entities[5]);
	}
}
