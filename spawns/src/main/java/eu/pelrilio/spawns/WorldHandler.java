/*
 * Runs mob spawning for one world from an XML configuration. The constructor reads blocked mobs
 * and the spawn-cycle and chunk-generation sections, sets the doMobSpawning game rule, and
 * schedules this object as a repeating task plus a separate mob-count task. Each cycle takes a
 * snapshot on the main thread, then an async task checks the cycle conditions and asks the main
 * thread for sample blocks near players. For each block it picks a pack and spawns mobs around it,
 * fetching each offset block through another synchronous call. fillChunk applies the
 * chunk-generation packs to a given chunk; both paths read the shared mob count snapshot mcs.
 */
package eu.pelrilio.spawns;

import eu.pelrilio.conditions.ConditionGroup;
import eu.pelrilio.conditions.Conditions;
import eu.pelrilio.conditions.MobCountSnapshot;
import eu.pelrilio.conditions.ValueRange;
import eu.pelrilio.conditions.WorldSnapshot;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WorldHandler extends BukkitRunnable
{
	private World world;
	/**
	 * Null means no default spawns are allowed, so isTickSpawningBlocked returns true for every
	 * type.
	 */
	private Set<EntityType> allowedTickSpawnMobs = null;
	private Set<EntityType> allowedChunkGenMobs = null;
	private Set<EntityType> blockedMobs;
	private Set<String> activePacks, activeChunkPacks;
	private Deque<ConditionGroup> cycleConditions, chunkConditions;
	private Spawns plugin;
	private MobCountSnapshot mcs = new MobCountSnapshot();
	/**
	 * Null when not configured; findEligibleChunks then picks unique or duplicate mode at random
	 * on each call.
	 */
	private Boolean _uniqueChunksOnly;
	/**
	 * Null when not configured; findEligibleChunks then uses a radius of 8 chunks.
	 */
	private List<ValueRange> _chunkRadius;
	
	WorldHandler(World w, Element root, Spawns plugin) throws XPathExpressionException
	{
		this.plugin = plugin;
		world = w;
		blockedMobs = Mob.createMobSet("blocked-mobs", root);
		Element element = (Element)Conditions.xpath.evaluate("spawn-cycle", root, XPathConstants.NODE);
		
		if(element != null)
		{
			allowedTickSpawnMobs = Mob.createMobSet("allowed-default-spawns", element);
			// Vanilla spawning stays on only when an allowed-default-spawns set was read, since
			// isTickSpawningBlocked then decides per type.
			world.setGameRuleValue("doMobSpawning", Boolean.toString(allowedTickSpawnMobs != null));
			activePacks = Conditions.createStringSet("active-packs", element);
			if(activePacks != null)
			{
				// Defaults to 1, so without a cycle-interval the cycle runs every tick.
				int cycleInterval = Conditions.getInteger("cycle-interval", element, 1);
				_chunkRadius = Conditions.createValueRangeList("chunk-radius", element);
				_uniqueChunksOnly = Mob.getBoolean("unique-chunks-only", element);
				NodeList list = (NodeList)Conditions.xpath.evaluate("start-cycle-if", element, XPathConstants.NODESET);
				
				// With no start-cycle-if elements, cycleConditions stays null and isWorldOkay
				// accepts any world.
				if(list.getLength() > 0)
				{
					cycleConditions = new ArrayDeque<ConditionGroup>();
					for(int i=0;i<list.getLength();i++)
					{
						cycleConditions.add(new ConditionGroup((Element)list.item(i)));
					}
				}
				// The cycle is scheduled only when active packs exist.
				Bukkit.getScheduler().runTaskTimer(plugin, this, 1, cycleInterval);
			}
		}
		element = (Element)Conditions.xpath.evaluate("chunk-generation", root, XPathConstants.NODE);
		if(element != null)
		{
			allowedChunkGenMobs = Mob.createMobSet("allowed-default-spawns", element);
			activeChunkPacks = Conditions.createStringSet("active-packs", element);
			if(activeChunkPacks != null)
			{
				NodeList list = (NodeList)Conditions.xpath.evaluate("fill-chunk-if", element, XPathConstants.NODESET);
				
				if(list.getLength() > 0)
				{
					chunkConditions = new ArrayDeque<ConditionGroup>();
					for(int i=0;i<list.getLength();i++)
					{
						chunkConditions.add(new ConditionGroup((Element)list.item(i)));
					}
				}
			}
		}
		// The mob count serves the spawn cycle and chunk generation alike, so it runs when either
		// has active packs.
		if(activePacks != null || activeChunkPacks != null)
			Bukkit.getScheduler().runTaskTimer(plugin, new Runnable()
			{	
				@Override
				public void run()
				{
					// Refills mcs every 100 ticks after a 1-tick delay, so snapshots see counts up
					// to 100 ticks old.
					countMobs();
				}
			}, 1, 100);
	}
	
	boolean isBlocked(EntityType et)
	{
		// A null set blocks nothing.
		return (blockedMobs != null && blockedMobs.contains(et));
	}
	
	World getWorld()
	{
		return world;
	}
	
	boolean isChunkSpawningBlocked(EntityType et)
	{
		return allowedChunkGenMobs == null || !allowedChunkGenMobs.contains(et);
	}
	
	boolean isTickSpawningBlocked(EntityType et)
	{
		return allowedTickSpawnMobs == null || !allowedTickSpawnMobs.contains(et);
	}
	
	private void startAsync(final WorldSnapshot wss)
	{
		if(!isWorldOkay(cycleConditions, wss))
		{
			return;
		}
		// Reading players and chunks happens on the main thread through callSyncMethod; f.get()
		// blocks this async thread until that call has run.
		Future<Deque<Block>> f = Bukkit.getScheduler().callSyncMethod(plugin, new Callable<Deque<Block>>()
		{
			public Deque<Block> call()
			{
				return findEligibleChunks();
			}
		});
		try
		{
			Deque<Block> blocks = f.get();
			Pack pack;
			for(Block b : blocks)
			{
				wss.addBlock(b);
				pack = getRandomPack(wss);
				if(pack == null)
				{
					continue;
				}
				foundPack(pack, b, wss);
			}
		}
		catch(ConcurrentModificationException unimportant)
		{
			Conditions.error("spawns","Error at location 1: " + unimportant);
		}
		catch(Exception e)
		{
			Conditions.error("spawns","Error at location 2: " + e);
		}
	}
	
	/**
	 * The groups are alternatives: one passing group is enough, and a null deque passes.
	 */
	private boolean isWorldOkay(Deque<ConditionGroup> conditions, WorldSnapshot wss)
	{
		if(conditions == null)
		{
			return true;
		}
		for(ConditionGroup cg : conditions)
		{
			if(cg.passesAllConditions(wss))
			{
				return true;
			}
		}
		return false;
	}
	
	Deque<Block> findEligibleChunks()
	{
		boolean uniqueChunksOnly;
		
		if(_uniqueChunksOnly == null)
		{
			uniqueChunksOnly = Conditions.RNG.nextBoolean();//random: choose between unique only and allow duplicate
		}
		else
		{
			uniqueChunksOnly = _uniqueChunksOnly.booleanValue();
		}
		// The drawn value is rounded with Math.rint, which rounds halves to even, so 2.5 gives 2;
		// a radius of 8 scans 17 by 17, or 289, chunks per player.
		int chunkRadius = (_chunkRadius != null ? (int)Math.rint(Conditions.getRandom(_chunkRadius).getValue().doubleValue()) : 8); //default: 8
		
		Deque<Chunk> validChunks = new ArrayDeque<Chunk>();
		Deque<Block> playerBlocks = new ArrayDeque<Block>();
		
		try
		{
			for(Player p : world.getPlayers())
			{
				int origX = p.getLocation().getChunk().getX();
				int origZ = p.getLocation().getChunk().getZ();
				
				for(int x=origX-chunkRadius;x<=origX+chunkRadius;x++)
				{
					for(int z=origZ-chunkRadius;z<=origZ+chunkRadius;z++)
					{
						// Only loaded chunks are taken; getChunkAt would load or generate one.
						if(!world.isChunkLoaded(x, z)) continue;
						Chunk c = world.getChunkAt(x, z);
						// Without unique mode, a chunk in range of two players yields one block
						// for each; with it, only the first player's scan takes the chunk.
						if(!uniqueChunksOnly || !validChunks.contains(c))
						{
							int xx = Conditions.RNG.nextInt(16);
							int zz = Conditions.RNG.nextInt(16);
							// The y is drawn from 0 up to the highest block plus 14; a highest
							// block of 64 gives nextInt(79), so 0 to 78.
							int yy = Conditions.RNG.nextInt(world.getHighestBlockYAt(c.getX()*16+xx, c.getZ()*16+zz)+15);
							// Clamps a y at or above getMaxHeight, moving it 20 below the top.
							if(yy >= world.getMaxHeight())
							{
								yy = world.getMaxHeight()-20;
							}
							// xx and zz are chunk-relative, 0 to 15, matching the world
							// coordinates c.getX()*16+xx used for the height lookup.
							Block b = c.getBlock(xx, yy, zz);
							validChunks.add(c);
							playerBlocks.add(b);
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			// An exception ends the scan, but the blocks collected before it are still returned.
			Conditions.error("spawns","Error at location 3: " + e);
		}
		return playerBlocks;
	}
	
	private Pack getRandomPack(WorldSnapshot wss)
	{
		List<String> temp = new ArrayList<String>();
		List<ConditionGroup> conds;
		Pack p;
		// Unknown ids are skipped; a pack without pack conditions is always eligible, others only
		// when canUsePack passes.
		for(String s : activePacks)
		{
			p = plugin.getPack(s);
			if(p == null)
			{
				continue;
			}
			conds = p.getPackConditions();
			if(conds == null)
			{
				temp.add(p.getId());
			}
			else
			{
				if(p.canUsePack(wss))
				{
					temp.add(p.getId());
				}
			}
		}
		if(temp.size() == 0)
		{
			return null;
		}
		// Each eligible pack has equal chance; it is looked up again by its id.
		return plugin.getPack(temp.get(Conditions.RNG.nextInt(temp.size())));
	}
	
	private void foundPack(Pack pack, Block b, WorldSnapshot wss)
	{
		// Stops early once the pack allows no more mobs; reset runs on both exits, so the pack's
		// state starts fresh for the next block.
		for(int i=0;i<pack.getSpawnAttempts();i++)
		{
			if(!pack.canSpawnAnotherMob())
			{
				pack.reset();
				return;
			}
			// The offset ranges from minus to plus the pack radius; with radius 3, nextInt(4)
			// gives 0 to 3 and the sign flip gives -3 to 3, with 0 drawn twice as often as the
			// other values.
			int x = Conditions.RNG.nextInt(pack.getPackRadius()+1);
			if(Conditions.RNG.nextBoolean())
			{
				x *= -1;
			}
			int z = Conditions.RNG.nextInt(pack.getPackRadius()+1);
			if(Conditions.RNG.nextBoolean())
			{
				z *= -1;
			}
			Mob mob;
			// The offset block is resolved on the main thread; any exception here or while
			// choosing or spawning drops only this attempt.
			Future<Block> f = Bukkit.getScheduler().callSyncMethod(plugin, new BlockCallable(b,x,z));
			try
			{
				Block bb = f.get();
				wss.addBlock(bb);
				mob = pack.getMobToSpawn(wss, bb, plugin);
				if(mob != null)
				{
					foundMob(pack, mob, bb);
				}
			}
			catch(Exception unimportant){}
		}
		pack.reset();
	}
	
	private void foundMob(Pack pack, Mob mob, final Block spawnBlock)
	{
		// A mob of type PLAYER is neither spawned nor counted against the pack.
		if(mob.getType().equals(EntityType.PLAYER))
		{
			return;
		}
		mob.spawn(spawnBlock.getLocation(), plugin);
		pack.mobSpawned(mob.getType());
	}
	
	void fillChunk(Chunk c)
	{
		if(activeChunkPacks == null)
		{
			return;
		}
		// Each chunk gets its own snapshot built from the latest mob counts.
		WorldSnapshot wss = new WorldSnapshot(world, mcs);
		
		if(!isWorldOkay(chunkConditions, wss))
		{
			return;
		}
		List<Pack> temp = new ArrayList<Pack>();
		for(String s : activeChunkPacks)
		{
			Pack p = plugin.getPack(s);
			if(p == null)
			{
				continue;
			}
			if(p.canUsePack(wss))
			{
				temp.add(p);
			}
		}
		if(temp.size() == 0)
		{
			return;
		}
		Pack pack = temp.get(Conditions.RNG.nextInt(temp.size()));
		// Same attempt loop as foundPack, but without offsets; each attempt draws a new column
		// inside the chunk.
		for(int i=0;i<pack.getSpawnAttempts();i++)
		{
			if(!pack.canSpawnAnotherMob())
			{
				pack.reset();
				return;
			}
			Mob mob;
			int x = Conditions.RNG.nextInt(16);
			int z = Conditions.RNG.nextInt(16);
			// The block sits at the highest y of a random column of this chunk.
			Block b = c.getBlock(x, world.getHighestBlockYAt(c.getX()*16+x, c.getZ()*16+z), z);
			wss.addBlock(b);
			mob = pack.getMobToSpawn(wss, b, plugin);
			if(mob != null)
			{
				foundMob(pack, mob, b);
			}
		}
		pack.reset();
	}
	
	private void countMobs()
	{
		mcs.fill(world.getLivingEntities());
	}

	@Override
	public void run()
	{
		// With no players there are no blocks to sample, so no snapshot or async task is made.
		if(world.getPlayers().size() == 0)
		{
			return;
		}
		// The snapshot is built here on the main thread, then handed to the async task.
		WorldSnapshot wss = new WorldSnapshot(world, mcs);
		Bukkit.getScheduler().runTaskAsynchronously(plugin, new Runnable()
		{
			@Override
			public void run()
			{
				startAsync(wss);
			}
		});
	}
}
