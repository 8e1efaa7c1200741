/*
 * Loads plugin settings from the config file into static flags and prepares the mob definitions.
 * Create makes sure the data folder exists, gets the config file through FileHelper and reads four
 * boolean settings from children of its root element. When the version-check setting is true, it
 * schedules an asynchronous version check. It then registers defaults for timer, hub and pack
 * settings against the same root. When the mobs file exists, it builds Mob.MOBS from that file's
 * children and writes each mob's SELECT_IF conditions to the debug output.
 */
package eu.pelrilio.spawns;

import eu.pelrilio.conditions.Testable;
import eu.pelrilio.config.BoolValue;
import eu.pelrilio.helpers.ConfigHelper;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.FileHelper;
import eu.pelrilio.helpers.XmlHelper;
import eu.pelrilio.spawns.spawning.Hub;
import eu.pelrilio.spawns.spawning.Mob;
import eu.pelrilio.spawns.spawning.Pack;
import eu.pelrilio.spawns.spawning.Timer;

import java.io.File;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.Bukkit;
import org.w3c.dom.Element;

public class Config
{
	/**
	 * Static and assigned only when its element is present, so a reload without the element keeps
	 * the earlier value; Spawns.onDisable reads WorldMobsOnly to pick which mobs to save.
	 */
	public static boolean WorldMobsOnly;
	public static boolean WriteDebugLog;
	public static boolean ClearMobs;
	public static boolean BanFailedConvert;
	/**
	 * Constants are passed to XmlHelper.Single to find the matching child of the root element.
	 */
	public static enum ConfigString
	{
		BAN_CONVERTED_MOB_IF_CONDITIONS_FAIL,
		CHECK_FOR_NEWER_VERSION,
		CLEAR_MOBS_ON_START,
		SAVE_ONLY_MOBS_IN_WORLD,
		WRITE_DEBUG_LOG,
	}
			
	public static void Create(Spawns spawns) throws XPathExpressionException
	{
		File file = spawns.getDataFolder();
		if (!file.exists())
		{
			// A failed mkdir is only logged; the method still goes on to the file copy.
			if (!file.mkdir())
				DebugHelper.log(spawns, "Couldn't create the plugin folder - stopping!");
		}
		file = FileHelper.CopyResourceFile(spawns, "config");
		// The "*" selector takes the root element, and every setting below is looked up among its
		// children.
		Element element = XmlHelper.Single("*", file);
		Element el = XmlHelper.Single(ConfigString.CHECK_FOR_NEWER_VERSION, element);
		if (el != null)
		{
			if (BoolValue.parseString(el.getTextContent()))
			{
				// The check runs on a scheduler thread so enabling is not held up, and as a task
				// of this plugin it is covered by cancelTasks while still pending.
				Bukkit.getServer().getScheduler().runTaskAsynchronously(Spawns.Instance, new Runnable()
				{
					@Override
					public void run()
					{
						ConfigHelper.CheckVersion(Spawns.Instance, 60690);
					}
				});
			}
		}
		el = XmlHelper.Single(ConfigString.SAVE_ONLY_MOBS_IN_WORLD, element);
		if (el != null)
			WorldMobsOnly = BoolValue.parseString(el.getTextContent());
		el = XmlHelper.Single(ConfigString.WRITE_DEBUG_LOG, element);
		if (el != null)
			WriteDebugLog = BoolValue.parseString(el.getTextContent());
		el = XmlHelper.Single(ConfigString.CLEAR_MOBS_ON_START, element);
		if (el != null)
			ClearMobs = BoolValue.parseString(el.getTextContent());
		el = XmlHelper.Single(ConfigString.BAN_CONVERTED_MOB_IF_CONDITIONS_FAIL, element);
		if (el != null)
			BanFailedConvert = BoolValue.parseString(el.getTextContent());
		
		ConfigHelper.AddDefault(Timer.ConfigString.INTERVAL, "1", element);
		ConfigHelper.AddDefault(Timer.ConfigString.UNIQUE_HUB_CHUNKS, "false", element);
		ConfigHelper.AddDefault(Hub.ConfigString.HUB_ATTEMPTS, "9", element);
		// Range defaults use the min..max form, such as 5..20 for the hub range and 0..3 for its
		// vertical range.
		ConfigHelper.AddDefault(Hub.ConfigString.HUB_RANGE, "5..20", element);
		ConfigHelper.AddDefault(Hub.ConfigString.HUB_Y_RANGE, "0..3", element);
		ConfigHelper.AddDefault(Hub.ConfigString.UNIQUE_PACK_BLOCKS, "false", element);
		ConfigHelper.AddDefault(Pack.ConfigString.INCLUDE_BASE_MOB, "true", element);
		ConfigHelper.AddDefault(Pack.ConfigString.PACK_ATTEMPTS, "12", element);
		ConfigHelper.AddDefault(Pack.ConfigString.PACK_RANGE, "5..20", element);
		ConfigHelper.AddDefault(Pack.ConfigString.PACK_Y_RANGE, "0..3", element);
		ConfigHelper.AddDefault(Pack.ConfigString.UNIQUE_MOB_BLOCKS, "false", element);

		file = FileHelper.ReadPluginFile(Spawns.Instance, Pack.ConfigString.MOBS);
		if (file.exists())
		{
			Mob.createMobList(XmlHelper.Children("*", file));
			// With no mobs defined, the debug section is skipped.
			if (Mob.MOBS.isEmpty())
				return;
	
			//show debugging for Mob conditions
			DebugHelper.add("mobs.xml");
			DebugHelper.add("--------");
			for (Mob m : Mob.MOBS.values())
			{
				// Each mob's SELECT_IF conditions are written out, and the helper is reset before
				// the next mob.
				m.Debug(Testable.ConfigString.SELECT_IF);
				DebugHelper.reset();
			}
			DebugHelper.add("________");
			DebugHelper.add("");
		}
	}
}
