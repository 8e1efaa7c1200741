/*
 * Builds one world's spawn settings from world.xml in the given folder and records whether they
 * can be used. The constructor parses the file, turns flag elements into booleans, reads
 * comma-separated blocked mob lists, and wraps each spawn-cycle element in a SpawnCycle added to a
 * VariableObject. Every failure path sets isUsable to false, and nothing sets it back to true, so
 * callers should check isUsable() before relying on the other state.
 */
package eu.pelrilio.spawns;

import eu.pelrilio.conditions.Conditions;
import eu.pelrilio.conditions.VariableObject;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;

import org.bukkit.World;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WorldHandler2 {
	private World world;
	private boolean blockDefaultTickSpawning = false;
	private boolean blockDefaultChunkSpawning = false;
	private boolean isUsable = true;
	private VariableObject spawnCycles = new VariableObject();
	private Deque<String> blockedMobs;
	private Deque<String> blockedChunkMobs;

	WorldHandler2(World world, File folder) {
		File f = new File(folder, "world.xml");
		// Returning here leaves world null as well as marking the handler unusable.
		if (!f.exists()) {
			isUsable = false;
			return;
		}
		this.world = world;

		try {
			// parse without resolving external entities
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setXIncludeAware(false);
			factory.setExpandEntityReferences(false);
			Document document = factory.newDocumentBuilder().parse(f);
			Element element = (Element) Conditions.xpath.evaluate("world",
					document, XPathConstants.NODE);
			if (element == null) {
				isUsable = false;
				return;
			}

			// are we blocking all default mob spawn methods?
			Element temp = (Element) Conditions.xpath.evaluate(
					ConfigConsts.DISABLE_DEFAULT_SPAWNING, element, XPathConstants.NODE);
			// Only the element's presence matters; its text and attributes are not read.
			if (temp != null) {
				// yes, we are!
				blockDefaultTickSpawning = true;
			}

			temp = (Element) Conditions.xpath.evaluate(
					ConfigConsts.DISABLE_DEFAULT_CHUNK_SPAWNING, element,
					XPathConstants.NODE);
			if (temp != null) {
				// yes, we are!
				blockDefaultChunkSpawning = true;
			}

			int cycleInterval = 1;
			temp = (Element) Conditions.xpath.evaluate("cycle-interval",
					element, XPathConstants.NODE);
			if (temp != null) {
				// Non-numeric text throws NumberFormatException, which the outer catch turns into
				// an unusable handler.
				cycleInterval = Integer.parseInt(temp.getTextContent());
			}

			// check for blocked mobs
			temp = (Element) Conditions.xpath.evaluate("blocked-mobs", element,
					XPathConstants.NODE);
			if (temp != null) {
				blockedMobs = new ArrayDeque<String>();
				// Names are upper-cased before splitting and each part is trimmed, so "zombie,
				// Skeleton" becomes ZOMBIE and SKELETON.
				String[] split = temp.getTextContent().toUpperCase().split(",");
				for (String s : split) {
					blockedMobs.add(s.trim());
				}
			}

			// check for blocked chunk mobs
			temp = (Element) Conditions.xpath.evaluate("blocked-chunk-mobs",
					element, XPathConstants.NODE);
			if (temp != null) {
				blockedChunkMobs = new ArrayDeque<String>();
				String[] split = temp.getTextContent().toUpperCase().split(",");
				for (String s : split) {
					blockedChunkMobs.add(s.trim());
				}
			}

			// Ok, now let's start filling the possible scenarios up with goodness!
			NodeList list = (NodeList) Conditions.xpath.evaluate("spawn-cycle",
					element, XPathConstants.NODESET);

			// does this world have no SpawnCycles?
			if (list.getLength() == 0) {
				// This returns before any SpawnCycle is built, so spawnCycles stays empty.
				isUsable = false;
				return;
			}

			for (int i = 0; i < list.getLength(); i++) {
				Element el = (Element) list.item(i);
				String s = el.getAttribute(ConfigConsts.USE_CONDITIONS);
				// A failing cycle does not stop the loop: cycles built before and after it are
				// still added, but the handler stays unusable.
				try {
					SpawnCycle sc = new SpawnCycle(el, s);
					spawnCycles.addChoice(sc);
				} catch (Exception unimportant) {
					// an invalid spawn cycle makes the whole handler unusable
					isUsable = false;
				}
			}
		} catch (Exception unimportant) {
			// an exception would happen if the xml file cannot be found or read
			// correctly
			isUsable = false;
		}
	}

	/**
	 * False if the file or world element was missing, there were no spawn cycles, any cycle failed
	 * to build, or parsing threw.
	 */
	boolean isUsable() {
		return isUsable;
	}

	boolean isDefaultTickSpawningDisabled() {
		return blockDefaultTickSpawning;
	}

	boolean isDefaultChunkSpawningDisabled() {
		return blockDefaultChunkSpawning;
	}

}
