/*
 * Checks how tracked mobs survive a stop and a start through custommobs.xml, and the two config
 * options that change this. clear-mobs-on-start drops what was saved, and save-only-mobs-in-world
 * drops saved mobs that are not in a world when the plug-in saves again. The mobs helper reduces
 * the file to one line per mob, so two saves can be compared as text.
 */
package eu.pelrilio.spawns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StopStartTest
{
	@TempDir
	File folder;

	private static String config(String clear, String onlyInWorld)
	{
		return "<config><clear-mobs-on-start>" + clear + "</clear-mobs-on-start><save-only-mobs-in-world>" + onlyInWorld + "</save-only-mobs-in-world></config>";
	}

	/** Each saved mob as its element's name, tags and UUID, in order. */
	private static String mobs(String saved)
	{
		StringBuilder out = new StringBuilder();
		// Matches an element whose text is only hex digits and dashes, such as <ZOMBIE
		// mob-id="GUARD" tags="WATCH+UNDEAD">uuid<, and keeps its name, its attributes and the
		// UUID.
		Matcher m = Pattern.compile("<(\\w+) ([^>]*)>([-0-9a-f]+)<").matcher(saved);
		while (m.find())
		{
			Matcher tags = Pattern.compile("tags=\"[^\"]*\"").matcher(m.group(2));
			// That example becomes the line ZOMBIE tags="WATCH+UNDEAD" uuid; a mob with no tags
			// gives two spaces between its name and its UUID.
			out.append(m.group(1)).append(' ').append(tags.find() ? tags.group() : "").append(' ').append(m.group(3)).append('\n');
		}
		return out.toString();
	}

	@Test
	void trackedMobsAreSavedWithTheirTagsAndImportedOnTheNextStart() throws Exception
	{
		TestServer s = new TestServer(folder);
		s.start();
		s.run("join alice world 0 64 0", "tick 130", "stop");
		String first = mobs(s.read("custommobs.xml"));
		assertEquals(3, first.split("\n").length, first);
		assertTrue(first.startsWith("ZOMBIE tags=\"WATCH+UNDEAD\""), first);

		// The three saved mobs are imported again, and a second stop writes the same names, tags
		// and UUIDs in the same order.
		assertTrue(s.start().contains("[Spawns] imported 3 mobs"));
		s.run("stop");
		assertEquals(first, mobs(s.read("custommobs.xml")));
	}

	@Test
	void clearMobsOnStartStartsEmpty() throws Exception
	{
		TestServer s = new TestServer(folder);
		s.start();
		s.run("spawn cow world 3 64 3", "stop");

		s.write("config.xml", config("yes", "no"));
		assertTrue(s.start().contains("[Spawns] starting with empty mobs list"));
		s.run("stop");
		assertEquals("", mobs(s.read("custommobs.xml")));
	}

	@Test
	void saveOnlyMobsInWorldDropsThoseNoLongerInAWorld() throws Exception
	{
		TestServer s = new TestServer(folder);
		s.start();
		String cow = TestServer.uuid(s.run("spawn cow world 3 64 3"));
		s.run("stop");

		s.write("config.xml", config("no", "yes"));
		s.start();
		String pig = TestServer.uuid(s.run("spawn pig world 3 64 3"));
		s.run("stop");
		// The cow is only imported from the file and is not in the restarted world, so it is
		// dropped, while the pig spawned in this run is kept.
		assertFalse(s.read("custommobs.xml").contains(cow));
		assertTrue(s.read("custommobs.xml").contains(pig));

		s.write("config.xml", config("no", "no"));
		s.start();
		s.run("stop");
		// With the option off, the pig is saved again even though it too has only been imported.
		assertTrue(s.read("custommobs.xml").contains(pig));
	}
}
