/*
 * Bukkit listener that owns the per-world handlers and the map of tracked mob data, keyed by
 * entity UUID string. Create loads saved custom mobs unless Config.ClearMobs is set, and builds a
 * WorldHandler for each loaded world that has a plugin file of its name. It registers itself for
 * events and returns null when no world has a file. onSpawn runs at LOWEST priority so the handler
 * can cancel or tag a spawn before other listeners. onDeath at MONITOR drops the dead entity's
 * entry.
 */
package eu.pelrilio.spawns.worlds;

import eu.pelrilio.config.Debuggable;
import eu.pelrilio.config.MobData;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.FileHelper;
import eu.pelrilio.helpers.XmlHelper;
import eu.pelrilio.spawns.Config;
import eu.pelrilio.spawns.Spawns;

import java.io.File;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.w3c.dom.Element;

public class WorldListener implements Listener, Debuggable
{
	/**
	 * Metadata key that marks mobs spawned by timers. WorldHandler.mobSpawned reads it and removes
	 * it.
	 */
	public static final String META = "spawns-mob";
	
	public Map<String, WorldHandler> Worlds;
	public Map<String, MobData> CustomMobs;

	private WorldListener(Map<String, WorldHandler> worlds, Map<String, MobData> customMobs) throws XPathExpressionException
	{
		Worlds = worlds;
		CustomMobs = customMobs;
	}
	
	public static WorldListener Create() throws XPathExpressionException
	{
		Map<String, MobData> customMobs = new HashMap<String, MobData>();

		if(!Config.ClearMobs)
		{
			File file = FileHelper.ReadPluginFile(Spawns.Instance, "custommobs");
			if(file.exists())
			{
				Deque<Element> list = XmlHelper.Children(file);
				if(list != null && list.size() > 0)
				{
					for(Element el : list)
						customMobs.put(el.getTextContent(), new MobData(el));
				}
			}
	     	// Logged only on the load path, after counting whatever the file supplied.
	     	DebugHelper.log(Spawns.Instance, "imported " + customMobs.size() + " mobs");
		}
		else DebugHelper.log(Spawns.Instance, "starting with empty mobs list");
			
		Map<String, WorldHandler> worlds = new HashMap<String, WorldHandler>();
		for(World w : Bukkit.getWorlds())
		{
			String name = w.getName();
			File f = FileHelper.ReadPluginFile(Spawns.Instance, name);
			// World keys are uppercased, and onSpawn uppercases names the same way for its lookup.
			if(f != null && f.exists())
				worlds.put(name.toUpperCase(), new WorldHandler(w, XmlHelper.Single("*", f), customMobs));
		}
		// With no world configured, nothing is registered and the caller receives null.
		if(worlds.isEmpty()) return null;
		WorldListener wl = new WorldListener(worlds, customMobs);
		if(Config.WriteDebugLog)
		{
			DebugHelper.add("clear custom mobs on start: " + Config.ClearMobs);
			wl.Debug();
			DebugHelper.print(Spawns.Instance);
		}
		Bukkit.getPluginManager().registerEvents(wl, Spawns.Instance);
		return wl;
	}
	
	public Map<String, MobData> MobsInWorld()
	{
		Map<String, MobData> out = new HashMap<String, MobData>();
		for(String s : Worlds.keySet())
		{
			World w = Bukkit.getWorld(s);
			for(Entity e : w.getEntities())
			{
				String u = e.getUniqueId().toString();
				// Only living entities still in the world that have tracked data are reported.
				if(e instanceof LivingEntity && CustomMobs.containsKey(u))
					out.put(u, CustomMobs.get(u));
			}
		}
		return out;
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
    public void onSpawn(CreatureSpawnEvent event)
	{
		WorldHandler wh = Worlds.get(event.getEntity().getWorld().getName().toUpperCase());
		if(wh == null) return; //not a spawns world
		
		MobData md = wh.mobSpawned(event.getEntity(), event.getSpawnReason().toString());
		// A null result from the handler cancels the spawn. Otherwise the entity's data is
		// recorded under its UUID, and a later spawn event for the same UUID replaces it.
		if(md == null) event.setCancelled(true);
		else CustomMobs.put(event.getEntity().getUniqueId().toString(), md);
    }
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onDeath(EntityDeathEvent event)
	{
		CustomMobs.remove(event.getEntity().getUniqueId().toString());
	}
	
	@Override
	public void Debug()
	{
		for(WorldHandler w : Worlds.values())
			w.Debug();
	}
}
