/*
 * Counts down an interval and, when it runs out, makes one spawn pass in a world. A pass gathers
 * candidate players and configured block coordinates, trims them to the configured counts, then
 * sends each chosen block through a hub, that hub's pack centre blocks and each pack's spawn
 * blocks, spawning mobs as it goes. One shared ConditionParams object carries the world, current
 * block, player and spawned-mob lists through every nested condition check. Each loop level
 * therefore overwrites Params.Block before it asks for the next hub, pack or mob. End conditions
 * are checked before the pass and again after every successful spawn.
 */
package eu.pelrilio.spawns.spawning;

import eu.pelrilio.conditions.ConditionGroup;
import eu.pelrilio.conditions.ConditionParams;
import eu.pelrilio.conditions.DynamicValue;
import eu.pelrilio.conditions.Testable;
import eu.pelrilio.config.BoolValue;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.config.MobData;
import eu.pelrilio.config.NumberValue;
import eu.pelrilio.config.ValueRange;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.XmlHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.w3c.dom.Element;

public class Timer extends Testable implements Debuggable
{
	public enum ConfigString
	{
		BLOCKS,
		END_IF,
		HUBS,
		INTERVAL,
		PLAYERS,
		SELECT,
		SELECT_BLOCKS,
		SELECT_PLAYERS,
		START_IF,
		UNIQUE_HUB_CHUNKS,
	}
	
	private final NumberValue Interval, Select, SelectBlocks, SelectPlayers;
	private final BoolValue UniqueHubChunks;
	private final Deque<String> BlockSelection, PlayerSelection;

	/**
	 * Calls of start still to skip before the next pass. It counts down to zero and is then reset
	 * from Interval.
	 */
	private int TimeRemaining;
	private DynamicValue<Hub> Hubs;
	private final Deque<ConditionGroup> EndConditions;
	
	/**
	 * Reused across passes and across every block in a pass. Its fields hold only what the most
	 * recent step set.
	 */
	public ConditionParams Params = new ConditionParams();
	
	public Timer(Element element, World world, Map<String, MobData> customMobs) throws XPathExpressionException
	{
		super(element);
		Interval = NumberValue.get(Timer.ConfigString.INTERVAL, element);
		Select = NumberValue.get(Timer.ConfigString.SELECT, element);
		SelectBlocks = NumberValue.get(Timer.ConfigString.SELECT_BLOCKS, element);	
		SelectPlayers = NumberValue.get(Timer.ConfigString.SELECT_PLAYERS, element);
		PlayerSelection = XmlHelper.StringDeque(Timer.ConfigString.PLAYERS, element);
		BlockSelection = XmlHelper.StringDeque(Timer.ConfigString.BLOCKS, element);
		UniqueHubChunks = BoolValue.get(Timer.ConfigString.UNIQUE_HUB_CHUNKS, element);
		UseConditions = Fill(Timer.ConfigString.START_IF, element);
		EndConditions = Fill(Timer.ConfigString.END_IF, element);

		List<Hub> temp = new ArrayList<Hub>();
		Element hubEl = XmlHelper.Single(Timer.ConfigString.HUBS, element);
		// Without hubs the timer is empty, so it never runs a pass.
		if(hubEl == null) {DebugHelper.error(ID + " has no hubs!"); Empty = true; return;}
		for (Element el : XmlHelper.Children(hubEl)) temp.add(new Hub(el));
		Hubs = new DynamicValue<Hub>(hubEl, temp);
		Params.World = world;
		Params.CustomMobs = customMobs;
		
		// The countdown starts full, so the first pass waits a whole interval, like every later
		// one.
		TimeRemaining = Interval.intValue(world);
	}
	
	public void start(World world) throws NoSuchFieldException
	{
		// With an interval of 3, the calls find 3, 2 and 1 and return, and the fourth call runs
		// tick. A pass therefore happens once every interval+1 calls.
		if(TimeRemaining > 0) {TimeRemaining--; return;}
		tick(world);
		TimeRemaining = Interval.intValue(world);
	}
	
	public void tick(World world) throws NoSuchFieldException
	{
		if(!canUse()) return;
		Params.ResetTimer();
		if(shouldUse(Params) && !shouldEnd(Params))
		{
			//get all possible player and block choices
			List<PlayerBlock> players = new ArrayList<PlayerBlock>();
			for(Player p : world.getPlayers())
			{
				// Players carrying "NPC" metadata are never candidates.
				if(p.hasMetadata("NPC")) continue;
				// A null list means every player qualifies. Names are uppercased before the
				// lookup, so only uppercase entries can match.
				if(PlayerSelection != null && !PlayerSelection.contains(p.getName().toUpperCase()))
					continue;
				players.add(new PlayerBlock(p, p.getLocation().getBlock()));
			}			
			// The shuffle makes the later subList(0, i) a random choice of players.
			Collections.shuffle(players);
			List<PlayerBlock> blocks = new ArrayList<PlayerBlock>();
			if(BlockSelection != null)
			{
				for(String s : BlockSelection)
				{
					// Each entry must be "x:y:z", and any other shape is skipped. Each part goes
					// through ValueRange.getValue and is truncated to int, so "10:64:-5" gives
					// block (10, 64, -5).
					String[] temp = s.split(":");
					if(temp.length != 3) continue;
					ValueRange vr = new ValueRange(temp[0]); double x = vr.getValue();
					vr = new ValueRange(temp[1]); double y = vr.getValue();
					vr = new ValueRange(temp[2]); double z = vr.getValue();
					blocks.add(new PlayerBlock(null, world.getBlockAt((int)x, (int)y,(int)z)));
				}
			}
			
			//get actual players and blocks used based on numbers
			List<PlayerBlock> actualBlocks = new ArrayList<PlayerBlock>();
			if(players.size() > 0)
			{
				// The count is computed from the number of candidates, then clamped so subList
				// stays in bounds.
				int i = SelectPlayers.getValue(players.size()).intValue();
				if(i > players.size()) i = players.size();
				actualBlocks.addAll(players.subList(0, i));
			}
			if(blocks.size() > 0)
			{
				// Configured blocks are not shuffled, so the first i are taken in configured
				// order.
				int i = SelectBlocks.getValue(blocks.size()).intValue();
				if(i > blocks.size()) i = blocks.size();
				actualBlocks.addAll(blocks.subList(0, i));
			}
			if(actualBlocks.isEmpty()) return;
			// The combined list is shuffled so that Select draws from players and blocks mixed
			// together.
			Collections.shuffle(actualBlocks);
			if(Select != null)
			{
				int size = Select.getValue(actualBlocks.size()).intValue();
				if(size > actualBlocks.size()) size = actualBlocks.size();
				// subList returns a view of the shuffled list, which is fine because that list is
				// not changed afterwards.
				actualBlocks = actualBlocks.subList(0, size);
			}
			
			//cycle through blocks to get hub, pack and mob to spawn
			boolean unique = UniqueHubChunks.defaultValue(false);
			List<String> usedChunks = new ArrayList<String>();
			nextBlock:
			for(PlayerBlock pb : actualBlocks)
			{
				if(unique)
				{
					if(usedChunks.contains(pb.Block.getChunk().toString())) continue;
					usedChunks.add(pb.Block.getChunk().toString());
				}
				Params.Block = pb.Block;
				Params.Player = pb.Player;
				// The player is null for configured blocks, so hub conditions see a player only
				// for player-derived blocks.
				Hub hub = Hubs.getPassed(Params);
				if(hub == null) continue;
				// HubMobs is cleared before each hub's centre blocks, and PackMobs before each
				// pack's spawn blocks. Those lists therefore start empty for each origin block and
				// each centre block.
				Params.HubMobs.clear();
				for(Block centreBlock : hub.possibleBlocks(pb.Block))
				{
					Params.Block = centreBlock;
					Pack pack = hub.getPack(Params);
					if(pack == null) continue;
					Params.PackMobs.clear();
					for(Block spawnBlock : pack.possibleBlocks(centreBlock))
					{
						Params.Block = spawnBlock;
						Mob mob = pack.getMob(Params);
						if(mob == null) continue;
						MobData md = new MobData(mob.ID, pack.ID, hub.ID, ID);
						String uuid = mob.spawn(spawnBlock, md);
						if(uuid == null) continue; //failed, so try new mob (without adding to limit)
						Params.AddMob(uuid, md);
						// Returns from the whole pass, not just from the current block.
						if(shouldEnd(Params)) return;
						if(hub.shouldSkip(Params)) continue nextBlock; //hub mob limit reached, move on to next player/block
						if(pack.shouldSkip(Params)) break; //pack mob limit reached, move on to next pack (if there is one)
					}
				}
			}
		}
	}
	
	/**
	 * The groups are ORed, so the first group that passes ends the pass. With no groups the pass
	 * is never ended early.
	 */
	private boolean shouldEnd(ConditionParams params)
	{
		if(EndConditions == null) return false;
		for(ConditionGroup cg : EndConditions)
		{
			if(cg.PassesAllConditions(params))
			{
				DebugHelper.log("ending early");
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void Debug()
	{
		super.Debug(ConfigString.START_IF);

		if(EndConditions != null)
		{
			int i = 0;
			for(ConditionGroup cg : EndConditions)
			{
				// The first end group is labelled END_IF and each later one OR, which mirrors how
				// shouldEnd combines them.
				DebugHelper.add(i == 0 ? ConfigString.END_IF : "OR");
				DebugHelper.inc();
				cg.Debug();
				DebugHelper.dec();
				i++;
			}
			DebugHelper.add("-----");
		}
		
		Interval.Debug();
		UniqueHubChunks.Debug();
		Select.Debug();
		
		DebugHelper.add(ConfigString.PLAYERS);
		DebugHelper.inc();
		if(PlayerSelection == null) DebugHelper.add("ALL");
		else
		{
			String temp = "";
			for(String s : PlayerSelection) temp += " + " + s;
			// Entries are joined with " + ", and substring(3) strips the leading separator.
			DebugHelper.add(temp.substring(3));
		}
		DebugHelper.dec();
		
		if(BlockSelection != null)
		{
			DebugHelper.add(ConfigString.BLOCKS);
			DebugHelper.inc();
			String temp = "";
			for(String s : BlockSelection) temp += " + " + s;
			DebugHelper.add(temp.substring(3));
			DebugHelper.dec();
		}
		
		if(Hubs != null) Hubs.Debug();
		else DebugHelper.add("Empty");
	}
}
