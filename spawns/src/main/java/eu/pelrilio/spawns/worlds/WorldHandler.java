/*
 * Controls spawning for one world. The constructor sets the vanilla mob-spawning gamerule, builds
 * the timers, ban condition groups and conversion rules from XML, and then schedules itself. run
 * drives every timer's countdown on each server tick while players are present. WorldListener
 * calls mobSpawned for every creature spawn in this world. A null return cancels the spawn, and a
 * MobData return is kept for tracking.
 */
package eu.pelrilio.spawns.worlds;

import eu.pelrilio.conditions.ConditionGroup;
import eu.pelrilio.conditions.ConditionParams;
import eu.pelrilio.config.BoolValue;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.config.MobData;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.XmlHelper;
import eu.pelrilio.spawns.Config;
import eu.pelrilio.spawns.Spawns;
import eu.pelrilio.spawns.spawning.Mob;
import eu.pelrilio.spawns.spawning.Timer;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.scheduler.BukkitRunnable;
import org.w3c.dom.Element;

public class WorldHandler extends BukkitRunnable implements Debuggable
{
	private final World World;

	private enum ConfigString
	{
		ALLOW_MC_SPAWNING,
		BAN_IF,
		BAN_MOB,
		CONVERT_MOB,
		TIMERS
	}
	
	private Deque<Timer> Timers = new ArrayDeque<Timer>();
	private Deque<ConditionGroup> BlockedMobs;
	private Deque<ConvertedMobs> ConvertedMobs;
	
	public WorldHandler(World world, Element element, Map<String, MobData> customMobs) throws XPathExpressionException
	{
		World = world;

		BoolValue allowMcSpawning = BoolValue.get(ConfigString.ALLOW_MC_SPAWNING, element);
		world.setGameRuleValue("doMobSpawning", Boolean.toString(allowMcSpawning.defaultValue(true)));
		
		Deque<Element> list = XmlHelper.Children(ConfigString.TIMERS, element);
		// This early return also skips ban and convert setup and scheduling. A world without
		// timers therefore never runs, bans or converts anything.
		if(list == null || list.isEmpty()) {DebugHelper.error("No timers in this world file (" + world.getName() + ")");	return;}
		for(Element el : list) Timers.add(new Timer(el, world, customMobs));
		
		list = XmlHelper.List(ConfigString.BAN_MOB, element);
		if(list != null && list.size() > 0)
		{
			BlockedMobs = new ArrayDeque<ConditionGroup>();
			for(Element el : list)
				for(Element el2 : XmlHelper.Children(el))
					BlockedMobs.add(new ConditionGroup(el2));
		}
			
		list = XmlHelper.List(ConfigString.CONVERT_MOB, element);
		if(list != null && list.size() > 0)
		{
			ConvertedMobs = new ArrayDeque<ConvertedMobs>();
			for(Element el : list)
				ConvertedMobs.add(new ConvertedMobs(el));
		}
			
		// First run after 20 ticks, then once every tick.
		this.runTaskTimer(Spawns.Instance, 20, 1);
	}
	
	@Override
	public void run()
	{
		// Without players, start is not called, so timer countdowns pause rather than run down.
		if(World.getPlayers().isEmpty()) return;
		for(Timer t : Timers)
		{
			try {t.start(World);}catch(NoSuchFieldException e) { e.printStackTrace(System.out); }
		}
	}
	
	public MobData mobSpawned(LivingEntity le, String spawnReason)
	{
		if(le.hasMetadata(WorldListener.META)) //spawned via spawns timer
		{
			MobData md = (MobData)le.getMetadata(WorldListener.META).get(0).value();
			// Removing the marker means it is consumed by this single spawn event.
			le.removeMetadata(WorldListener.META, Spawns.Instance);
			return SetupMobData(md, le, spawnReason);
		}
		// A banned mob returns null, which makes WorldListener cancel the event.
		if(BlockMobFromSpawning(le)) return null;
		// A converted mob has already had its replacement spawned, so the original is cancelled.
		if(ConvertMob(le)) return null;
		return SetupMobData(null, le, spawnReason);
	}
	
	private MobData SetupMobData(MobData md, LivingEntity le, String spawnReason)
	{
		if(md == null)
			md = new MobData(le, spawnReason);
		else md.Setup(le, spawnReason);
		return md;
	}

	private boolean BlockMobFromSpawning(LivingEntity le)
	{
		if(BlockedMobs == null) return false;
		ConditionParams params = new ConditionParams();
		params.World = World;
		params.Mob = le;
		params.CustomMobs = Spawns.CustomMobs();
		params.Block = le.getLocation().getBlock();
		for(ConditionGroup cg : BlockedMobs)
		{
			if(cg.PassesAllConditions(params))
				return true;
		}
		return false;
	}

	private boolean ConvertMob(LivingEntity le)
	{
		// The rules are tried in order, and only the first rule whose conditions pass is used.
		// When no rule passes, the result is also Config.BanFailedConvert, so with that flag set
		// any natural spawn that matches no rule is cancelled.
		if(ConvertedMobs == null) return false;
		ConditionParams params = new ConditionParams();
		params.World = World;
		params.Mob = le;
		params.CustomMobs = Spawns.CustomMobs();
		params.Block = le.getLocation().getBlock();
		for(ConvertedMobs cm : ConvertedMobs)
		{
			if(cm.shouldUse(params))
			{
				Mob mob = cm.getMob();
				// A convert-to list that resolved to no mob fails like a spawn that fails.
				if(mob == null) return Config.BanFailedConvert;
				try {mob.spawn(params.Block, new MobData(mob.ID));}
				catch(NoSuchFieldException e) { return Config.BanFailedConvert; }
				return true;
			}
		}
		return Config.BanFailedConvert;
	}
	
	@Override
	public void Debug()
	{
		DebugHelper.add(World.getName());
		DebugHelper.inc();
		DebugHelper.dec();
		
		DebugHelper.add(ConfigString.ALLOW_MC_SPAWNING + ": " + World.getGameRuleValue("doMobSpawning"));
		
		if(Timers == null) return;
		for(Timer t : Timers)
		{
			// The indent is reset before each timer, so every timer prints at the same depth.
			DebugHelper.reset();
			DebugHelper.inc();
			t.Debug();
		}
	}
}
