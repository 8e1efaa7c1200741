package eu.pelrilio.spawns;

import eu.pelrilio.conditions.ConditionGroup;
import eu.pelrilio.conditions.Conditions;
import eu.pelrilio.conditions.MobCountSnapshot;
import eu.pelrilio.conditions.ValueRange;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Set;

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

/**
 * Runs as the spawn-cycle timer task and also fills chunks on request. Each config section only
 * takes effect when its active-packs set is present.
 */
public class WorldHandler extends BukkitRunnable {
	private World world;
	private Set<EntityType> allowedTickSpawnMobs = null;
	private Set<EntityType> allowedChunkGenMobs = null;
	private Set<EntityType> blockedMobs;
	private Set<String> activePacks;
	private Set<String> activeChunkPacks;
	private Deque<ConditionGroup> cycleConditions;
	private Deque<ConditionGroup> chunkConditions;
	private Spawns plugin;
	private MobCountSnapshot mcs = new MobCountSnapshot();
	private Boolean _uniqueChunksOnly;
	private List<ValueRange> _chunkRadius;

	WorldHandler(World worldIn, Element root, Spawns plugin) throws XPathExpressionException {
		this.plugin = plugin;
		world = worldIn;

		// check for blocked mobs
		blockedMobs = Mob.createMobSet("blocked-mobs", root);

		// does this handler include a spawn cycle?
		Element element = (Element) Conditions.xpath.evaluate("spawn-cycle", root, XPathConstants.NODE);
		if (element != null) {
			// check for mobs allowed to be spawned by default game logic
			allowedTickSpawnMobs = Mob.createMobSet("allowed-default-spawns", element);
			// default spawning stays on only if some mobs are allowed to spawn by default
			world.setGameRuleValue("doMobSpawning", Boolean.toString(allowedTickSpawnMobs != null));

			// check for active entity packs
			activePacks = Conditions.createStringSet("active-packs", element);
			if (activePacks == null) {
				// no pack spawning
			} else {
				// Used as the timer period in ticks. It defaults to 1, which runs a cycle every
				// tick.
				int cycleInterval = Conditions.getInteger("cycle-interval", element, 1);
				_chunkRadius = Conditions.createValueRangeList("chunk-radius", element);
				// This may stay null. getAllPackCentres then flips a coin for the setting on each
				// cycle.
				_uniqueChunksOnly = Mob.getBoolean("unique-chunks-only", element);

				// check for world conditions before even trying to spawn
				NodeList list = (NodeList) Conditions.xpath.evaluate("start-cycle-if", element, XPathConstants.NODESET);
				if (list.getLength() > 0) {
					cycleConditions = new ArrayDeque<ConditionGroup>();
					for (int i = 0; i < list.getLength(); i++) {
						cycleConditions.add(new ConditionGroup((Element) list.item(i)));
					}
				}

				// The cycle starts after 1 tick, but mcs is only refilled every 100 ticks.
				// Condition checks can therefore see counts up to 100 ticks old, or an empty
				// snapshot before the first count.
				Bukkit.getScheduler().runTaskTimer(plugin, this, 1L, cycleInterval);
				// count the mobs in the world every 100 ticks!
				Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
					@Override
					public void run() {
						countMobs();
					}
				}, 1L, 100L);
			}
		}

		// does this handler include chunk worldgen?
		element = (Element) Conditions.xpath.evaluate("chunk-generation", root, XPathConstants.NODE);
		if (element != null) {
			// check for mobs allowed to be spawned by default game logic
			allowedChunkGenMobs = Mob.createMobSet("allowed-default-spawns", element);

			// check for active entity packs
			activeChunkPacks = Conditions.createStringSet("active-packs", element);
			if (activeChunkPacks == null) {
				// no pack spawning
			} else {
				// check for world conditions
				NodeList list = (NodeList) Conditions.xpath.evaluate("fill-chunk-if", element, XPathConstants.NODESET);
				if (list.getLength() > 0) {
					chunkConditions = new ArrayDeque<ConditionGroup>();
					for (int i = 0; i < list.getLength(); i++) {
						chunkConditions.add(new ConditionGroup((Element) list.item(i)));
					}
				}
			}
		}
	}

	/** @return whether an entity type is part of the blocked mob list */
	boolean isBlocked(EntityType t) {
		// A null set means nothing is blocked.
		return blockedMobs != null && blockedMobs.contains(t);
	}

	/** @return if this handler blocks a certain entity type from chunk generation spawning */
	boolean isChunkSpawningBlocked(EntityType t) {
		// if there are no allowed mobs OR the type is not allowed to spawn!
		return allowedChunkGenMobs == null || !allowedChunkGenMobs.contains(t);
	}

	/** @return if this handler blocks a certain entity type from cycle spawning */
	boolean isTickSpawningBlocked(EntityType t) {
		// if there are no allowed mobs OR the type is not allowed to spawn!
		return allowedTickSpawnMobs == null || !allowedTickSpawnMobs.contains(t);
	}

	/** @return whether any ONE ConditionGroup returns true given the world conditions (area/entitycounts) */
	private boolean isWorldOkay(Deque<ConditionGroup> conditions) {
		// no conditions == always spawn
		if (conditions == null) {
			return true;
		}

		// Groups are OR'ed: the first passing group wins. No block is passed, so only world-level
		// conditions apply.
		for (ConditionGroup cg : conditions) {
			if (cg.passesAllConditions(world, null, mcs)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Picks one usable pack at random and rolls its spawn attempts at surface blocks of the chunk.
	 * Pack conditions are checked without a block.
	 */
	void fillChunk(Chunk c) {
		// this handler doesn't have chunk filling enabled
		if (activeChunkPacks == null) {
			return;
		}

		// first, let's see if we can do any spawns in this world
		if (!isWorldOkay(chunkConditions)) {
			return;
		}

		// now, let's see which packs are possible in this world
		List<Pack> temp = new ArrayList<Pack>();
		for (String s : activeChunkPacks) {
			Pack p = plugin.getPack(s);
			if (p == null) {
				// pack is in error or doesn't exist, don't bother trying to use it
				continue;
			}

			if (!p.canUsePack(world, null, mcs)) {
				// this pack has conditions that are not being met
				continue;
			}
			temp.add(p);
		}

		// no possible entity packs
		if (temp.size() == 0) {
			return;
		}

		// let's choose a pack to attempt to spawn
		Pack pack = temp.get(Conditions.RNG.nextInt(temp.size()));

		// begins rolling for mob spawns
		for (int i = 0; i < pack.getSpawnAttempts(); i++) {
			// Both exits call reset, so the pack is left reset however the loop ends.
			if (!pack.canSpawnAnotherMob()) {
				// shortcut out of processing, since we can't add more mobs
				pack.reset();
				return;
			}

			// Offsets are chunk-local, from 0 to 15. World coordinates are chunk coordinate times
			// 16 plus offset. For example, chunk x -2 with offset 5 gives -27.
			int x = Conditions.RNG.nextInt(16);
			int z = Conditions.RNG.nextInt(16);
			Block b = c.getBlock(x, world.getHighestBlockYAt((c.getX() * 16) + x, (c.getZ() * 16) + z), z);

			// gets mob to spawn based on location/environment/existing mobcount
			Mob mob = pack.getMobToSpawn(b, plugin, mcs);

			// No mob to spawn? try again at the next attempt!
			if (mob != null) {
				foundMob(pack, mob, b);
			}
		}
		pack.reset();
	}

	/** counts the mobs in the world (every 100 ticks) */
	private void countMobs() {
		// because we are counting mobs EVERY 5 seconds, we can be lazy and replace the old count with a fresh one!
		mcs.fill(world.getLivingEntities());
	}

	@Override
	public void run() {
		// any players in the world to spawn near?
		if (world.getPlayers().size() == 0) {
			// With no players, the cycle conditions are not even evaluated.
			return;
		}

		// let's see if current world conditions pass our startCycleIf check!
		if (!isWorldOkay(cycleConditions)) {
			return;
		}

		// Great! Let's see if we can get a PackCentre gather (that represents a chunk + mob pack combo).
		Deque<PackCentre> centres = getAllPackCentres();
		if (centres.isEmpty()) {
			return;
		}

		// ok, for every chunk + pack combo found, let's rock'n'roll
		for (PackCentre pc : centres) {
			// Centres are processed in order. The same pack can serve several centres, and it is
			// reset after each one.
			getSpawnBlocks(pc);
		}
	}

	/** @return A list of (chunk, mob pack) tuples for PackCentre spawns that meet all environmental conditions for the given player distribution */
	private Deque<PackCentre> getAllPackCentres() {
		// A null setting means a random choice per cycle, not per player.
		boolean uniqueChunksOnly = _uniqueChunksOnly == null ? Conditions.RNG.nextBoolean() : _uniqueChunksOnly.booleanValue();
		// A value is picked from the configured ranges and rounded to the nearest integer. The
		// default of 8 scans 17 x 17 = 289 chunks around each player.
		int chunkRadius = _chunkRadius != null ? (int) Math.rint(Conditions.getRandom(_chunkRadius).getValue().doubleValue()) : 8;

		// Holds every chunk already taken as a centre this cycle. When uniqueChunksOnly is false,
		// chunks near several players can get several centres.
		Deque<Chunk> validChunks = new ArrayDeque<Chunk>(); // chunks that have already been used as a spawn centre
		Deque<PackCentre> packCentres = new ArrayDeque<PackCentre>();
		// Any exception ends the whole scan, but the centres gathered so far are still returned.
		try {
			for (Player p : world.getPlayers()) {
				int origX = p.getLocation().getChunk().getX();
				int origZ = p.getLocation().getChunk().getZ();

				for (int x = origX - chunkRadius; x <= origX + chunkRadius; x++) {
					for (int z = origZ - chunkRadius; z <= origZ + chunkRadius; z++) {
						// Checked by coordinates first, as getChunkAt would load or generate it.
						if (world.isChunkLoaded(x, z) == false) {
							continue; // find a loaded chunk!
						}
						Chunk c = world.getChunkAt(x, z);
						// ok, got a chunk!

						if (uniqueChunksOnly && validChunks.contains(c)) {
							continue; // this chunk has already been used in this cycle
						}

						// need a location for a block that acts as a spawn center
						int xx = Conditions.RNG.nextInt(16);
						int zz = Conditions.RNG.nextInt(16);
						// The height is random in [0, highest + 15). With a surface at 64 that is
						// 0 to 78, so centres can fall underground or in the air.
						int yy = Conditions.RNG.nextInt(world.getHighestBlockYAt((c.getX() * 16) + xx, (c.getZ() * 16) + zz) + 15);
						// Values at or above the max height are pulled down, to 20 below it.
						if (yy >= world.getMaxHeight()) {
							yy = world.getMaxHeight() - 20;
						}

						Block b = c.getBlock(xx, yy, zz);
						// shortlist possible chunks for spawning purposes
						validChunks.add(c);

						Pack pack = getRelevantPack(b);
						if (pack != null) {
							// ok, found a suitable pack!
							packCentres.add(new PackCentre(b, pack));
						}
					}
				}
			}
		} catch (Exception e) {
			Conditions.error("spawns", "Error at location 3: " + e);
		}
		return packCentres;
	}

	/**
	 * @return A pack that is usable in the current world (based on the passed in Block b). Returns null if no packs can spawn.
	 * */
	private Pack getRelevantPack(Block b) {
		// Ids are collected and the chosen pack is fetched again by id.
		List<String> temp = new ArrayList<String>();
		for (String s : activePacks) {
			Pack p = plugin.getPack(s);
			if (p == null) {
				// pack is in error or doesn't exist, don't bother trying to use it
				continue;
			}

			// Packs without conditions skip canUsePack entirely.
			if (p.getPackConditions() == null) {
				// a pack without conditions is always usable
				temp.add(p.getId());
				continue;
			}

			if (!p.canUsePack(world, b, mcs)) {
				// this pack has conditions that are not being met
				continue;
			}
			temp.add(p.getId());
		}

		// spawn is impossible here
		if (temp.size() == 0) {
			return null;
		}
		return plugin.getPack(temp.get(Conditions.RNG.nextInt(temp.size())));
	}

	/** Gets a location to spawn a mob using the center of the spawn and the pack radius */
	private void getSpawnBlocks(PackCentre pc) {
		for (int i = 0; i < pc.getPack().getSpawnAttempts(); i++) {
			if (!pc.getPack().canSpawnAnotherMob()) {
				// shortcut out of processing, since we can't add more mobs
				pc.getPack().reset();
				return;
			}

			// Each axis offset lies in [-r, r], with 0 twice as likely as any other value. For r =
			// 3, 0 has chance 1/4 and each of ±1 to ±3 has 1/8.
			int x = Conditions.RNG.nextInt(pc.getPack().getPackRadius() + 1);
			if (Conditions.RNG.nextBoolean()) {
				x *= -1;
			}

			int z = Conditions.RNG.nextInt(pc.getPack().getPackRadius() + 1);
			if (Conditions.RNG.nextBoolean()) {
				z *= -1;
			}

			// The height stays at the centre's y; no surface search is done.
			Block b = world.getBlockAt(pc.getX() + x, pc.getY(), pc.getZ() + z);

			// gets mob to spawn based on location/environment/existing mobcount
			Mob mob = pc.getPack().getMobToSpawn(b, plugin, mcs);

			// No mob to spawn? try again at the next attempt!
			if (mob != null) {
				foundMob(pc.getPack(), mob, b);
			}
		}
		pc.getPack().reset();
	}

	/** Parent method for spawning a mob */
	private void foundMob(Pack pack, Mob mob, Block spawnBlock) {
		// Player types are neither spawned nor counted toward the pack.
		if (mob.getType().equals(EntityType.PLAYER)) {
			// players cannot be spawned by this plugin
			return;
		}

		// time to spawn the mob!!
		mob.spawn(spawnBlock.getLocation(), plugin, null);
		// Counted after spawning so the next canSpawnAnotherMob check sees this mob.
		pack.mobSpawned(mob.getType());
	}
}
