/*
 * Turns one XML condition element into a condition kind plus a parsed value, then tests that value
 * against a WorldSnapshot when a spawn is being decided. The constructor picks the ConditionType
 * from the element name and stores a value whose runtime form depends on the kind: a ValueRange
 * list, a raw comma-separated string, a Material list, a Double, or nothing. passes switches on
 * the same kind and calls the matches overload that casts value back to that form, so both
 * switches must agree on which kind gets which value. Conditions that need a block location are
 * checked only when the snapshot has a block, and otherwise fail.
 */
package eu.pelrilio.conditions;

import com.khorn.terraincontrol.LocalWorld;
import com.khorn.terraincontrol.TerrainControl;

import java.util.Calendar;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.w3c.dom.Element;

public class Condition {
	private Conditions.ConditionType type;
	/**
	 * Stays null for flag kinds such as RAINING, STORMY, INSIDE, OUTSIDE and the solidity checks,
	 * because their branches in passes never read it.
	 */
	private Object value;
	
	public Condition(Element element) throws XPathExpressionException {
		// An element named "moon-phase" becomes MOON_PHASE; a name with no matching constant makes
		// valueOf throw IllegalArgumentException, so one bad element stops the whole condition
		// from being built.
		type = Conditions.ConditionType.valueOf(element.getLocalName().toUpperCase().replace("-", "_"));
		switch (type) {
			case AMBIENT_MOBS:
			case AMBIENT_MOBS_PER_PLAYER:
			case ANIMAL_MOBS:
			case ANIMAL_MOBS_PER_PLAYER:
			case BATS:
			case BATS_PER_PLAYER:
			case BLAZES:
			case BLAZES_PER_PLAYER:
			case BLOCK_LIGHT:
			case BLOCKS_FROM_PLAYER:
			case BLOCKS_FROM_SPAWN:
			case CAVE_SPIDERS:
			case CAVE_SPIDERS_PER_PLAYER:
			case CHICKENS:
			case CHICKENS_PER_PLAYER:
			case COWS:
			case COWS_PER_PLAYER:
			case CREEPERS:
			case CREEPERS_PER_PLAYER:
			case DATE:
			case ENDER_DRAGONS:
			case ENDER_DRAGONS_PER_PLAYER:
			case ENDERMEN:
			case ENDERMEN_PER_PLAYER:
			case GHASTS:
			case GHASTS_PER_PLAYER:
			case GIANTS:
			case GIANTS_PER_PLAYER:
			case HORSES:
			case HORSES_PER_PLAYER:
			case HOSTILE_MOBS:
			case HOSTILE_MOBS_PER_PLAYER:
			case IRON_GOLEMS:
			case IRON_GOLEMS_PER_PLAYER:
			case LIGHT:
			case MAGMA_CUBES:
			case MAGMA_CUBES_PER_PLAYER:
			case MONTH:
			case MOON_PHASE:
			case MUSHROOM_COWS:
			case MUSHROOM_COWS_PER_PLAYER:
			case OCELOTS:
			case OCELOTS_PER_PLAYER:
			case PIG_ZOMBIES:
			case PIG_ZOMBIES_PER_PLAYER:
			case PIGS:
			case PIGS_PER_PLAYER:
			case PLAYERS:
			case SHEEP:
			case SHEEP_PER_PLAYER:
			case SILVERFISH:
			case SILVERFISH_PER_PLAYER:
			case SKELETONS:
			case SKELETONS_PER_PLAYER:
			case SKY_LIGHT:
			case SLIMES:
			case SLIMES_PER_PLAYER:
			case SNOWMEN:
			case SNOWMEN_PER_PLAYER:
			case SPIDERS:
			case SPIDERS_PER_PLAYER:
			case SQUID:
			case SQUID_PER_PLAYER:
			case TOTAL_MOBS:
			case TOTAL_MOBS_PER_PLAYER:
			case VILLAGERS:
			case VILLAGERS_PER_PLAYER:
			case WATER_MOBS:
			case WATER_MOBS_PER_PLAYER:
			case WITCHES:
			case WITCHES_PER_PLAYER:
			case WITHERS:
			case WITHERS_PER_PLAYER:
			case WOLVES:
			case WOLVES_PER_PLAYER:
			case WORLD_TIME:
			case X:
			case X_BLOCKS_FROM_PLAYER:
			case Y:
			case Y_BLOCKS_FROM_PLAYER:
			case Z:
			case Z_BLOCKS_FROM_PLAYER:
			case ZOMBIES:
			case ZOMBIES_PER_PLAYER:
				// Numeric kinds keep their text as ValueRange objects, which matches(int) or
				// matches(List<Integer>) later check.
				value = Conditions.createValueRangeList(element.getTextContent());
				break;
				
			case BIOME:
			case MAP_TYPE:
			case WORLD_TYPE:
				// The raw text is kept and is only split on commas at match time, so "Desert,
				// forest" later matches "DESERT" or "Forest".
				value = element.getTextContent();
				break;
					
			case BLOCK:
			case GROUND:
				// BLOCK and GROUND are compared by list membership in matches(Material).
				value = Conditions.createMaterialList(element.getTextContent());
				break;
				
			case SUCCESS_RATE:
				// A percentage; text that is not a number makes Double.valueOf throw
				// NumberFormatException here rather than at spawn time.
				value = Double.valueOf(element.getTextContent());
				break;
				
			// Flag kinds land here and keep value null.
			default:
				break;
		}
	}
	
	/**
	 * Kinds that need no block position are settled in the first switch; anything else falls to
	 * the default branch, which only runs the inner switch when wss.hasBlock() is true, so a block
	 * condition on a snapshot without a block returns false.
	 */
	boolean passes(WorldSnapshot wss) {
		// Fetched before the switch, so it is read even for conditions that use no mob counts.
		MobCountSnapshot mcs = wss.getMobCountSnapshot();
		switch (type) {
			case AMBIENT_MOBS: return matches(mcs.getAmbientCount());
			// Each per-player kind passes the matching total to getCountPerPlayer and range-checks
			// the result in place of the raw count.
			case AMBIENT_MOBS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getAmbientCount()));
			case ANIMAL_MOBS: return matches(mcs.getAnimalCount());
			case ANIMAL_MOBS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getAnimalCount()));
			case BATS: return matches(mcs.getBatCount());
			case BATS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getBatCount()));
			case BLAZES: return matches(mcs.getBlazeCount());
			case BLAZES_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getBlazeCount()));
			case CAVE_SPIDERS: return matches(mcs.getCaveSpiderCount());
			case CAVE_SPIDERS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getCaveSpiderCount()));
			case CHICKENS: return matches(mcs.getChickenCount());
			case CHICKENS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getChickenCount()));
			case COWS: return matches(mcs.getCowCount());
			case COWS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getCowCount()));
			case CREEPERS: return matches(mcs.getCreeperCount());
			case CREEPERS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getCreeperCount()));
			// DATE uses the server clock's day of month, 1 to 31, not the in-game time.
			case DATE: return matches(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
			case ENDER_DRAGONS: return matches(mcs.getEnderDragonCount());
			case ENDER_DRAGONS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getEnderDragonCount()));
			case ENDERMEN: return matches(mcs.getEndermanCount());
			case ENDERMEN_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getEndermanCount()));
			case GHASTS: return matches(mcs.getGhastCount());
			case GHASTS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getGhastCount()));
			case GIANTS: return matches(mcs.getGiantCount());
			case GIANTS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getGiantCount()));
			case HORSES: return matches(mcs.getHorseCount());
			case HORSES_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getHorseCount()));
			case HOSTILE_MOBS: return matches(mcs.getHostileCount());
			case HOSTILE_MOBS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getHostileCount()));
			case IRON_GOLEMS: return matches(mcs.getIronGolemCount());
			case IRON_GOLEMS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getIronGolemCount()));
			case MAGMA_CUBES: return matches(mcs.getMagmaCubeCount());
			case MAGMA_CUBES_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getMagmaCubeCount()));
			case MAP_TYPE: return matches(wss.getMapType());
			// Calendar.MONTH is zero-based, so January is 0 and December 11; configured ranges
			// must use those numbers.
			case MONTH: return matches(Calendar.getInstance().get(Calendar.MONTH));
			case MOON_PHASE: return matches(wss.getMoonPhase());
			case MUSHROOM_COWS: return matches(mcs.getMushroomCowCount());
			case MUSHROOM_COWS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getMushroomCowCount()));
			// The weather flags take no value; NOT_RAINING and NOT_STORMY simply invert the
			// snapshot state.
			case NOT_RAINING: return !wss.isRaining();
			case NOT_STORMY: return !wss.isStormy();
			case OCELOTS: return matches(mcs.getOcelotCount());
			case OCELOTS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getOcelotCount()));
			case PIGS: return matches(mcs.getPigCount());
			case PIGS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getPigCount()));
			case PIG_ZOMBIES: return matches(mcs.getPigZombieCount());
			case PIG_ZOMBIES_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getPigZombieCount()));
			case PLAYERS: return matches(mcs.getPlayerCount());
			case RAINING: return wss.isRaining();
			case SHEEP: return matches(mcs.getSheepCount());
			case SHEEP_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getSheepCount()));
			case SILVERFISH: return matches(mcs.getSilverfishCount());
			case SILVERFISH_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getSilverfishCount()));
			case SKELETONS: return matches(mcs.getSkeletonCount());
			case SKELETONS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getSkeletonCount()));
			case SLIMES: return matches(mcs.getSlimeCount());
			case SLIMES_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getSlimeCount()));
			case SNOWMEN: return matches(mcs.getSnowmanCount());
			case SNOWMEN_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getSnowmanCount()));
			case SPIDERS: return matches(mcs.getSpiderCount());
			case SPIDERS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getSpiderCount()));
			case SQUID: return matches(mcs.getSquidCount());
			case SQUID_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getSquidCount()));
			case STORMY: return wss.isStormy();
			// nextDouble gives a number in [0, 1), so the product lies in [0, 100); a value of 25
			// passes about one call in four, 100 or more always passes, and 0 passes only on an
			// exact zero draw.
			case SUCCESS_RATE: return (Conditions.RNG.nextDouble() * 100) <= (Double) value;
			case TOTAL_MOBS: return matches(mcs.getTotalCount());
			case TOTAL_MOBS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getTotalCount()));
			case VILLAGERS: return matches(mcs.getVillagerCount());
			case VILLAGERS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getVillagerCount()));
			case WATER_MOBS: return matches(mcs.getWaterCount());
			case WATER_MOBS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getWaterCount()));
			case WITCHES: return matches(mcs.getWitchCount());
			case WITCHES_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getWitchCount()));
			case WITHERS: return matches(mcs.getWitherCount());
			case WITHERS_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getWitherCount()));
			case WOLVES: return matches(mcs.getWolfCount());
			case WOLVES_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getWolfCount()));
			case WORLD_TIME: return matches(wss.getWorldTime());
			case WORLD_TYPE: return matches(wss.getWorldType());
			case ZOMBIES: return matches(mcs.getZombieCount());
			case ZOMBIES_PER_PLAYER: return matches(mcs.getCountPerPlayer(mcs.getZombieCount()));
			default: 
				// Everything below reads the block position, so without a block these kinds skip
				// to the final return false.
				if (wss.hasBlock())
					switch (type) {
					case BIOME: return matchesBiome(wss);
					case BLOCK: return matches(wss.getBlockType());
					case BLOCK_IS_SOLID: return wss.isBlockSolid();
					case BLOCK_LIGHT: return matches(wss.getBlockLight());
					case BLOCKS_FROM_PLAYER: return matches(wss.getBlocksFromPlayer());
					case BLOCKS_FROM_SPAWN: return matches(wss.getBlocksFromSpawn());
					case GROUND: return matches(wss.getGroundType());
					case GROUND_IS_SOLID: return wss.isGroundSolid();
					// INSIDE and OUTSIDE split at sky light 13: levels 0 to 12 count as inside and
					// 13 and up as outside, so exactly one of the two holds.
					case INSIDE: return wss.getSkyLight() < 13;
					case LIGHT: return matches(wss.getLight());
					case OUTSIDE: return wss.getSkyLight() > 12;
					case SKY_LIGHT: return matches(wss.getSkyLight());
					case X: return matches(wss.getX());
					case X_BLOCKS_FROM_PLAYER: return matches(wss.getXBlocksFromPlayer());
					case Y: return matches(wss.getY());
					case Y_BLOCKS_FROM_PLAYER: return matches(wss.getYBlocksFromPlayer());
					case Z: return matches(wss.getZ());
					case Z_BLOCKS_FROM_PLAYER: return matches(wss.getZBlocksFromPlayer());
					default: break;
					}
		}
		// Reached by block kinds when the snapshot has no block, and by any kind that neither
		// switch lists.
		return false;
	}
	
	Conditions.ConditionType getType() {
		return type;
	}
	
	/**
	 * Passes when any one range accepts the number; with ranges 0-5 and 10-20, the value 12 passes
	 * and 7 fails, and an empty range list always fails.
	 */
	private boolean matches(int orig) {
		for (ValueRange vr : (List<ValueRange>) value) {
			if (vr.passes(orig))
				return true;
		}
		return false;
	}
	
	private boolean matches(String orig) {
		// The pattern swallows spaces around each comma, and equalsIgnoreCase makes the check
		// case-insensitive, so "plains , Desert" accepts "desert".
		for (String s : ((String) value).split("\\s*,\\s*")) {
			if (s.equalsIgnoreCase(orig))
				return true;
		}
		return false;
	}
	
	private boolean matches(Material orig) {
		// Membership is tested with List.contains, which compares by equals.
		return ((List<Material>) value).contains(orig);
	}
	
	// Every value has to pass every range
	private boolean matches(List<Integer> orig) {
		// The loops return true when either the range list or the value list is empty, since no
		// check can then fail.
		for (ValueRange vr : (List<ValueRange>) value) {
			for (Integer i : orig) {
				if (!vr.passes(i))
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Uses the TerrainControl biome name when that plugin is enabled and knows the snapshot's
	 * world, because its biomes can differ from the ones the server reports.
	 */
	private boolean matchesBiome(WorldSnapshot wss) {
		String biome = null;
		if (Bukkit.getPluginManager().isPluginEnabled("TerrainControl")) {
			LocalWorld lw = TerrainControl.getWorld(wss.getWorldName());
			if (lw != null)
				biome = lw.getBiome(wss.getX(), wss.getZ()).getName();
		}
		// Falls back to the snapshot's own biome when the plugin is off, the world is unknown, or
		// the lookup gave no name.
		if (biome == null)
			biome = wss.getBiome();
		return matches(biome);
	}
	
}
