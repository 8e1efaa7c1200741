/*
 * Plugin entry point that wires commands, loads configuration and saves custom mob data on
 * shutdown. onEnable publishes the static Instance, which Config, the commands and CustomMobs rely
 * on, then calls reloadFiles. reloadFiles clears this plugin's listeners and tasks, runs
 * Config.Create and builds the WorldListener, disabling the plugin if either fails. onDisable
 * writes the chosen mob map to the custommobs file as XML.
 */
package eu.pelrilio.spawns;

import eu.pelrilio.config.MobData;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.FileHelper;
import eu.pelrilio.spawns.commands.ReloadSpawnsCommand;
import eu.pelrilio.spawns.commands.SpawnMobCommand;
import eu.pelrilio.spawns.commands.TestConditionsCommand;
import eu.pelrilio.spawns.worlds.WorldListener;

import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathExpressionException;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Spawns extends JavaPlugin
{
	private WorldListener Worlds;
	public static Spawns Instance;

	@Override
    public void onEnable()
    {
        // Set before reloadFiles because Config.Create schedules tasks and reads files through
        // Spawns.Instance.
        Instance = this;
		getCommand("reload-spawns").setExecutor(new ReloadSpawnsCommand());
		getCommand("spawn-mob").setExecutor(new SpawnMobCommand());
		reloadFiles();
    }
	
    @Override
    public void onDisable()
    {
		Bukkit.getScheduler().cancelTasks(this);
		if (Worlds != null)
		{
			try
			{
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				Element rootElement = doc.createElement("mobs");
				// With WorldMobsOnly set, only mobs reported as in a world are saved; otherwise
				// every entry of CustomMobs is saved.
				for (Map.Entry<String, MobData> m : (Config.WorldMobsOnly ? Worlds.MobsInWorld() : Worlds.CustomMobs).entrySet())
				{
					MobData md = m.getValue();
					if (md.MobType == null)
					{
						DebugHelper.log(m.getKey());
						continue;
					}
					// Each entry becomes an element named after its mob type, with the map key as
					// text plus whatever SetupElement adds.
					Element el = doc.createElement(md.MobType.toString());
					md.SetupElement(el);
					el.setTextContent(m.getKey());
					rootElement.appendChild(el);
				}
				doc.appendChild(rootElement);
				DOMSource source = new DOMSource(doc);
				StreamResult result = new StreamResult(FileHelper.ReadPluginFile(this, "custommobs"));
				TransformerFactory.newInstance().newTransformer().transform(source, result);
			}
			catch (Exception e)
			{
				e.printStackTrace(System.out);
			}
		}
    }
	
	public boolean reloadFiles()
	{
		// Clearing first keeps a reload from leaving the previous load's handlers and timers
		// active.
		HandlerList.unregisterAll(this);
		this.getServer().getScheduler().cancelTasks(this);
		try
		{
			Config.Create(this);
			Worlds = WorldListener.Create();
			if (Worlds == null)
			{
				DebugHelper.error(this, "No valid worlds defined - stopping");
				this.setEnabled(false);
				return false;
			}
			// Registered only after a successful load, so a fresh executor rereads the tests file
			// on each reload.
			getCommand("test-conditions").setExecutor(new TestConditionsCommand(this));
			return true;
		}
		catch (XPathExpressionException ex)
		{
			DebugHelper.error(this, "Couldn't parse config - stopping!");
			this.getServer().getScheduler().cancelTasks(this);
			this.setEnabled(false);
			return false;
		}
	}

	public static Map<String, MobData> CustomMobs()
	{
		// Needs a successful reloadFiles, because until then Worlds is null.
		return Instance.Worlds.CustomMobs;
	}
}
