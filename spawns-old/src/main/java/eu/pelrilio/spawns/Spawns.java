/*
 * Plugin entry point that loads packs.xml, mobs.xml and config.xml from the data folder into
 * id-keyed maps, then reacts per configured world to chunk population and creature spawn events.
 * reloadFiles clears all three maps and rebuilds them through loadConfig, which reads packs and
 * mobs before worlds, so both maps are filled when each WorldHandler is built with this plugin.
 * Events in worlds without a handler are ignored, and spawns carrying the spawns-mob metadata are
 * left alone. Two commands reload the files and report entity counts.
 */
package eu.pelrilio.spawns;

import eu.pelrilio.conditions.Conditions;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Ambient;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.WaterMob;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.world.ChunkPopulateEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Spawns extends JavaPlugin implements Listener {
	/**
	 * Keys are upper-cased world names; the event handlers upper-case the event's world name
	 * before looking it up.
	 */
	private Map<String, WorldHandler> worlds = new HashMap<String, WorldHandler>();
	private Map<String, Pack> packs = new HashMap<String, Pack>();
	private Map<String, Mob> mobs = new HashMap<String, Mob>();
	/**
	 * Set only when onEnable's load succeeds; a later reload through the command does not change
	 * it.
	 */
	private static Spawns plugin;

	/**
	 * when this plugin is enabled
	 */
	public void onEnable() {
		// The listener is registered only after a successful load, so a failed load leaves events
		// unhandled.
		if (reloadFiles()) {
			this.getServer().getPluginManager().registerEvents(this, this);
			plugin = this;
		}
	}

	/**
	 * when this plugin is disabled
	 */
	public void onDisable() {
		Bukkit.getScheduler().cancelTasks(this); // just in case
	}

	/**
	 * get this plugin
	 * 
	 * @return plugin
	 */
	public static Spawns getPlugin() {
		return plugin;
	}

	/**
	 * reload the config files
	 */
	boolean reloadFiles() {
		this.getServer().getScheduler().cancelTasks(this); // just in case
		// Entries of removed worlds, packs and mobs go with the old files.
		worlds.clear();
		packs.clear();
		mobs.clear();
		// A load that reports a problem disables the plugin, while an exception is only printed;
		// in both cases the maps keep whatever was loaded before the failure.
		try {
			if (loadConfig()) {
				return true;
			}
			this.setEnabled(false);
			this.getServer().getScheduler().cancelTasks(this); // just in case
			return false;
		} catch (Exception e) {
			this.getServer().getScheduler().cancelTasks(this); // just in case
			e.printStackTrace();
			return false;
		}
	}

	private void checkVersion() {
		if (!getConfig().getBoolean("check_for_newer_version", true)) {
			return;
		}
		// The web request runs off the main server thread, so a slow reply does not hold up the
		// server.
		this.getServer().getScheduler().runTaskAsynchronously(this, new Runnable() {
			public void run() {
				try (InputStream is = new URL("https://api.curseforge.com/servermods/files?projectIds=60690")
						.openStream()) {
					BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
					// Only the first line of the reply is parsed, as a JSON array whose last
					// element is treated as the newest file.
					JSONArray array = (JSONArray) JSONValue.parse(rd.readLine());
					if (array.size() > 0) {
						JSONObject latest = (JSONObject) array.get(array.size() - 1);
						String s = (String) latest.get("name");
						// The names are compared as strings ignoring case, not as version numbers.
						if (s.compareToIgnoreCase(getDescription().getVersion()) > 0) {
							Conditions.log("spawns", "There's a more recent version available!");
						}
					}
				} catch (Exception e) {
					Conditions.error("spawns",
							"Unable to contact BukkitDev servers to check for updates - will try again next time");
				}
			}
		});
	}

	/**
	 * load the packs, mobs and config files
	 * 
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws SAXException
	 * @throws XPathExpressionException
	 */
	private boolean loadConfig() throws XPathExpressionException, SAXException, IOException,
			ParserConfigurationException {
		// Packs and mobs are loaded before the config file, so both maps are filled by the time
		// WorldHandlers are created from it.
		File f = getDataFolder();
		if (!f.exists()) {
			f.mkdir();
		}
		f = createFile(getDataFolder(), "packs");
		if (f == null) {
			Conditions.error("spawns", "Something went wrong with the packs file - stopping!");
			return false;
		}
		NodeList list = (NodeList) Conditions.xpath.evaluate("packs/pack",
				new InputSource(f.getAbsolutePath()), XPathConstants.NODESET);
		if (list.getLength() > 0) {
			for (int i = 0; i < list.getLength(); i++) {
				Element el = (Element) Conditions.xpath.evaluate("id", list.item(i), XPathConstants.NODE);
				// A later pack with the same upper-cased, trimmed id replaces an earlier one.
				String id = el.getTextContent().toUpperCase().trim();
				this.packs.put(id, new Pack(id, (Element) list.item(i)));
			}
		}
		f = createFile(getDataFolder(), "mobs");
		if (f == null) {
			Conditions.error("spawns", "Something went wrong with the mobs file - stopping!");
			return false;
		}
		list = (NodeList) Conditions.xpath.evaluate("mobs/*",
				new InputSource(f.getAbsolutePath()), XPathConstants.NODESET);
		if (list.getLength() > 0) {
			for (int i = 0; i < list.getLength(); i++) {
				Element el = (Element) list.item(i);
				String id = ((Element) Conditions.xpath.evaluate("id", el, XPathConstants.NODE)).getTextContent()
						.toUpperCase().trim();
				// The element name selects the entity type, so cave-spider becomes CAVE_SPIDER; a
				// name with no matching type makes valueOf throw, which ends the load in
				// reloadFiles' catch.
				EntityType et = EntityType.valueOf(el.getLocalName().toUpperCase().replace("-", "_"));
				this.mobs.put(id, new Mob(el, et));
			}
		}
		f = createFile(getDataFolder(), "config");
		if (f == null) {
			Conditions.error("spawns", "Something went wrong with the config file - stopping!");
			return false;
		}
		// The config root is the document's root element, whatever its tag name.
		Element element = (Element) Conditions.xpath.evaluate("*",
				new InputSource(f.getAbsolutePath()), XPathConstants.NODE);
		// The element only has to be present to start the check; checkVersion then also reads
		// check_for_newer_version from the plugin's own config, defaulting to true.
		Element el = (Element) Conditions.xpath.evaluate("check-for-newer-version", element, XPathConstants.NODE);
		if (el != null) {
			checkVersion();
		}
		list = (NodeList) Conditions.xpath.evaluate("world", element, XPathConstants.NODESET);
		if (list.getLength() > 0) {
			for (int i = 0; i < list.getLength(); i++) {
				el = (Element) list.item(i);
				String name = ((Element) Conditions.xpath.evaluate("name", el, XPathConstants.NODE)).getTextContent()
						.toUpperCase().trim();
				// The lookup uses the upper-cased name; worlds that are not found are reported and
				// skipped, and the load fails only if none are left.
				World w = Bukkit.getWorld(name);
				if (w == null) {
					Conditions.error("spawns", "The world called " + name + " could not be found!");
				} else {
					worlds.put(name, new WorldHandler(w, el, this));
				}
			}
			if (worlds.size() == 0) {
				Conditions.error("spawns", "No valid worlds found - stopping!");
				return false;
			}
		} else {
			Conditions.error("spawns", "No worlds found in the config - stopping!");
			return false;
		}
		return true;
	}

	/**
	 * create configuration files if they do not exist
	 * 
	 * @return file
	 */
	private File createFile(File folder, String name) {
		// Returns an existing file untouched; otherwise copies the bundled resource of the same
		// name into the folder, printing any copy error rather than throwing it, and returns the
		// file either way.
		File f = new File(folder, name + ".xml");
		if (f.exists()) {
			return f;
		}
		try (InputStream resource = getResource(name + ".xml")) {
			Files.copy(resource, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return f;
	}

	Pack getPack(String s) {
		return this.packs.get(s);
	}

	Mob getMob(String s) {
		return this.mobs.get(s);
	}

	/**
	 * when a command is run
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, final String[] args) {
		if (cmd.getName().equalsIgnoreCase("reload-spawns")) {
			try {
				if (reloadFiles()) {
					sender.sendMessage("spawns config files reloaded!");
				} else {
					sender.sendMessage("There was an error reloading the spawns config files!");
				}
			} catch (Exception e) {
				sender.sendMessage("There was an error reloading the spawns config files!");
			}
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("count-mobs")) {
			World w = null;
			String type = null;
			// No arguments uses a player sender's world; one argument is a world name or, if no
			// world has that name, a mob type counted in the player's world; two arguments give
			// the world, then the type.
			if (args.length == 0) {
				if (sender instanceof Player) {
					w = ((Player) sender).getWorld();
				}
			} else if (args.length == 1) {
				w = Bukkit.getWorld(args[0]);
				if (w == null) {
					type = args[0];
					if (sender instanceof Player) {
						w = ((Player) sender).getWorld();
					}
				}
			} else if (args.length == 2) {
				w = Bukkit.getWorld(args[0]);
				type = args[1];
			}
			// Returning false when no world was resolved, for example a console sender with no
			// arguments, lets the server report the command's usage.
			if (w == null) {
				return false;
			}
			int count = 0;
			int pcount = w.getPlayers().size();
			if (type == null) {
				sender.sendMessage(pcount + " players");
				count = w.getEntitiesByClass(LivingEntity.class).size();
				// Per-player figures use integer division, so 25 mobs among 4 players shows 6.
				sender.sendMessage(
						count + " total mobs" + (pcount > 0 ? " (" + (count / pcount) + " per player)" : ""));
				count = w.getEntitiesByClass(Monster.class).size();
				sender.sendMessage(
						count + " hostiles" + (pcount > 0 ? " (" + (count / pcount) + " per player)" : ""));
				count = w.getEntitiesByClass(Animals.class).size();
				sender.sendMessage(count + " animals" + (pcount > 0 ? " (" + (count / pcount) + " per player)" : ""));
				count = w.getEntitiesByClass(WaterMob.class).size();
				sender.sendMessage(
						count + " water mobs" + (pcount > 0 ? " (" + (count / pcount) + " per player)" : ""));
				count = w.getEntitiesByClass(Ambient.class).size();
				sender.sendMessage(
						count + " ambient mobs" + (pcount > 0 ? " (" + (count / pcount) + " per player)" : ""));
				return true;
			}
			// Players are skipped, and the type is matched against each entity type's name
			// ignoring case.
			for (LivingEntity le : w.getLivingEntities()) {
				if (le instanceof Player) {
					continue;
				}
				if (!le.getType().getName().equalsIgnoreCase(type)) {
					continue;
				}
				count++;
			}
			sender.sendMessage(count + " " + type + (pcount > 0 ? " (" + (count / pcount) + " per player)" : ""));
			return true;
		}
		return false;
	}

	/**
	 * when the world is generating
	 * 
	 * @param event
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPopulate(ChunkPopulateEvent event) {
		// Runs at lowest priority and only for worlds with a handler, which fills the newly
		// populated chunk.
		WorldHandler wh = worlds.get(event.getWorld().getName().toUpperCase());
		if (wh == null) {
			return;
		}
		wh.fillChunk(event.getChunk());
	}

	/**
	 * when something wants to spawn
	 * 
	 * @param event
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onSpawn(CreatureSpawnEvent event) {
		// Runs at highest priority, so its cancellation comes after lower-priority listeners; mobs
		// tagged spawns-mob return before any blocking check.
		WorldHandler wh = worlds.get(event.getEntity().getWorld().getName().toUpperCase());
		if (wh == null) {
			return;
		}
		if (event.getEntity().hasMetadata("spawns-mob")) {
			return;
		}
		// not spawned by this plugin, so apply the world's blocking settings
		if ((wh.isBlocked(event.getEntityType()))) {
			event.setCancelled(true);
		} else if (event.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.CHUNK_GEN)) {
			if (wh.isChunkSpawningBlocked(event.getEntityType())) {
				event.setCancelled(true);
				return;
			}
		} else if (event.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.NATURAL)) {
			if (wh.isTickSpawningBlocked(event.getEntityType())) {
				event.setCancelled(true);
				return;
			}
		}
		event.getEntity().removeMetadata("spawns-mob", this);
	}
}
