/*
 * Checks start-up and reload: which files the plug-in reads and writes, the game rule it sets and
 * the messages of its commands. A missing config.xml is written with defaults, a missing world.xml
 * disables the plug-in, and /reload-spawns reads a changed world.xml without a restart.
 */
package eu.pelrilio.spawns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest
{
	@TempDir
	File folder;

	@Test
	void startsWithAWorldFileAndAnswersItsCommands() throws Exception
	{
		TestServer s = new TestServer(folder);
		// Without config.xml the plug-in writes its own, and that file turns the newer-version
		// check off.
		new File(s.data, "config.xml").delete();
		s.write("world.xml", "<world><allow-mc-spawning>no</allow-mc-spawning>" + TestServer.TIMER + "</world>");
		String log = s.start();

		assertTrue(log.contains("[Spawns] imported 0 mobs"), log);
		assertTrue(s.read("config.xml").contains("<check-for-newer-version>no</check-for-newer-version>"));
		// allow-mc-spawning no turns the doMobSpawning game rule off; the default world file
		// leaves it "true".
		assertEquals("false", s.world().getGameRuleValue("doMobSpawning"));
		assertFalse(new File(s.data, "debug_log.txt").exists());
		assertTrue(s.run("/reload-spawns").endsWith("spawns config files reloaded!" + System.lineSeparator()));
		assertEquals("/spawn-mob <mob>", s.run("/spawn-mob").trim());
		// No tests.xml was written, so the command finds no groups at all, which differs from "No
		// matching condition-group!".
		assertEquals("No test conditions found!", s.run("/test-conditions surface").trim());
	}

	@Test
	void withoutAWorldFileThePluginDisablesItself() throws Exception
	{
		TestServer s = new TestServer(folder);
		new File(s.data, "world.xml").delete();
		String log = s.start();

		assertTrue(log.contains("[SEVERE] [Spawns] No valid worlds defined - stopping"), log);
		assertFalse(s.server.getPluginManager().isPluginEnabled("Spawns"));
		assertTrue(s.run("/reload-spawns").contains("plugin is disabled"));
	}

	@Test
	void theDebugLogListsTheWorldsTimerHubPackAndMob() throws Exception
	{
		TestServer s = new TestServer(folder).write("config.xml", "<config><write-debug-log>yes</write-debug-log></config>");
		// write-debug-log yes makes start-up write debug_log.txt and say so.
		assertTrue(s.start().contains("[Spawns] Logged to debug_log.txt"));

		String log = s.read("debug_log.txt");
		for (String line : new String[] {"world", "WATCH", "END_IF", "timer-has-spawned: 3..", "CAMP", "PATROL", "GUARD", "HP: 40.0"})
			assertTrue(log.contains(line), line + " in " + log);
	}

	@Test
	void reloadPicksUpAChangedWorldFile() throws Exception
	{
		TestServer s = new TestServer(folder);
		s.start();
		assertEquals("true", s.world().getGameRuleValue("doMobSpawning"));

		s.write("world.xml", "<world><allow-mc-spawning>no</allow-mc-spawning><timers/></world>");
		assertTrue(s.run("/reload-spawns").endsWith("spawns config files reloaded!" + System.lineSeparator()));
		assertEquals("false", s.world().getGameRuleValue("doMobSpawning"));
		// The reloaded world has an empty timers element, so the pass at tick 120 spawns nothing.
		s.run("join alice world 0 64 0", "tick 130");
		assertTrue(s.mobs().isEmpty());
	}
}
