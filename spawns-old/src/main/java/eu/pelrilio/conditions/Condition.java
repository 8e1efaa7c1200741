/*
 * Holds one parsed spawn condition and tests it against a world, an optional block and an optional
 * mob-count snapshot. The constructor reads a type name, which may start with "!" for negation,
 * picks the enum constant, and turns the raw text into the form its check needs: plain text, a
 * material list, a double, or a value-range list. passes then switches on the type to read the
 * live quantity (date, weather, light, position, biome, mob counts, player distances) and hands it
 * to the matching overload of matches, which applies negation. ConditionGroup builds these and
 * requires all of them to pass.
 */
package eu.pelrilio.conditions;

import com.khorn.terraincontrol.LocalWorld;
import com.khorn.terraincontrol.TerrainControl;

import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Deque;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class Condition {
    /**
     * The parsed condition kind; it selects both how the constructor stores the value and which
     * branch passes takes.
     */
    private Conditions.ConditionType conditionType;
    /**
     * Its runtime type depends on conditionType: a String for text conditions, a List of Material
     * for block and ground, a Double for success rate, a List of ValueRange for numeric ones, or
     * Boolean true when no value was given; each matches overload casts it to the type it expects.
     */
    private Object neededValue;
    /**
     * Set when the type text starts with "!"; the matches overloads invert their result when it is
     * true.
     */
    private boolean negated = false;

    /**
     * valueOf throws IllegalArgumentException when the normalised name is not an enum constant.
     */
    public Condition(String type, String value) throws XPathExpressionException {
        // A leading "!" marks negation, e.g. "!biome" becomes a negated BIOME condition.
        if (type.startsWith("!")) {
            negated = true;
            type = type.substring(1);
        }
        // Normalises the name to enum form, e.g. "world-name" becomes WORLD_NAME; toUpperCase
        // makes the input case-insensitive.
        conditionType = Conditions.ConditionType.valueOf(type.toUpperCase().replace("-", "_"));

        switch (conditionType) {
        case BIOME:
        case MAP_TYPE:
        case WORLD_NAME:
        case WORLD_TYPE:
            // Kept as raw text; matches(String) splits it on commas at check time.
            neededValue = value;
            break;

        case GROUND:
        case BLOCK:
            neededValue = Conditions.createMaterialList(value);
            break;

        case SUCCESS_RATE:
            // Read as a percentage for the random roll in passes; Double.valueOf throws
            // NumberFormatException for non-numeric text.
            neededValue = Double.valueOf(value);
            break;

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
        case PIGS:
        case PIGS_PER_PLAYER:
        case PIG_ZOMBIES:
        case PIG_ZOMBIES_PER_PLAYER:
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
            // Every numeric condition, including date, month, light levels, coordinates, distances
            // and mob counts, is stored as a list of ValueRange that matches(int) scans.
            neededValue = Conditions.createValueRangeList(value);
            break;

        // The remaining types, such as the weather flags and the solid, inside and outside checks,
        // leave neededValue null here unless the rule below applies.
        default:
            break;
        }
        // A condition given without a value, such as "raining" in the string form, gets Boolean
        // true so that matches(boolean) compares the flag against true; this runs after the switch
        // and replaces anything set there.
        if (value == null) {
            neededValue = true;
        }
    }

    /**
     * Returns false when a block-based condition gets no block, or a mob-count or player-distance
     * condition gets no snapshot. Negation is not applied in that case.
     */
    boolean passes(World w, Block b, MobCountSnapshot mcs) {
        // World-level conditions need only w and are answered first; every other type falls to
        // default.
        switch (conditionType) {
        case DATE:
            // Calendar.DATE is the day of the month, 1 to 31, taken from the server clock, not
            // from world time.
            return matches(Calendar.getInstance().get(Calendar.DATE));
        case MAP_TYPE:
            // getWorldType names the generator type, e.g. NORMAL or FLAT, matched against the
            // comma list.
            return matches(w.getWorldType().toString());
        case MONTH:
            // Calendar.MONTH is zero-based, so January is 0 and December is 11; ranges must use
            // those numbers.
            return matches(Calendar.getInstance().get(Calendar.MONTH));
        case MOON_PHASE:
            // Days are 24000 ticks and phases cycle every 8 days. For example, full time 216000
            // gives day 9, and 9 % 8 gives phase 1.
            return matches((int)(w.getFullTime() / 24000 % 8));
        case NOT_RAINING:
            return !w.hasStorm();
        case NOT_STORMY:
            return !w.isThundering();
        case RAINING:
            return matches(w.hasStorm());
        case STORMY:
            return matches(w.isThundering());
        case SUCCESS_RATE:
            // Draws a value in [0, 100) and passes when it is at most the rate, so 25 passes about
            // a quarter of the time and 100 always passes; this branch does not consult negated.
            return Conditions.RNG.nextDouble() * 100.0 <= (Double) neededValue;
        case WORLD_NAME:
            return matches(w.getName());
        case WORLD_TIME:
            // getTime is the time of day in ticks, 0 to 23999, unlike the full time used for the
            // moon phase.
            return matches((int)w.getTime());
        case WORLD_TYPE:
            // The environment name, e.g. NORMAL, NETHER or THE_END, matched against the comma
            // list.
            return matches(w.getEnvironment().toString());
        default:
            // Block based conditions only apply when a block is given
            if (b != null) {
                switch (conditionType) {
                case BIOME:
                    return matches(w, b);
                case BLOCK:
                    return matches(b.getType());
                case BLOCK_IS_SOLID:
                    // isOccluding is true when the material fully blocks vision; it serves as the
                    // solidity test, with no value to compare and no negation.
                    return b.getType().isOccluding();
                case BLOCK_LIGHT:
                    return matches(b.getLightFromBlocks());
                case BLOCKS_FROM_PLAYER:
                    // Distances are measured to every player in the snapshot; the helper fails
                    // when mcs is null even though a block is present.
                    return matches(mcs, b, "total");
                case BLOCKS_FROM_SPAWN:
                    // Straight-line distance to the world spawn, rounded with rint, which rounds
                    // halves to even, e.g. 10.5 gives 10 and 11.5 gives 12.
                    return matches((int)Math.rint(b.getLocation().distance(b.getWorld().getSpawnLocation())));
                case GROUND:
                    // Checks the material of the block directly below the given block.
                    return matches(b.getRelative(BlockFace.DOWN).getType());
                case GROUND_IS_SOLID:
                    return b.getRelative(BlockFace.DOWN).getType().isOccluding();
                case INSIDE:
                    // INSIDE and OUTSIDE split sky light between 12 and 13, so each block is
                    // exactly one of them; sky light 12 counts as inside and 13 as outside.
                    return b.getLightFromSky() < 13;
                case LIGHT:
                    return matches(b.getLightLevel());
                case OUTSIDE:
                    return b.getLightFromSky() > 12;
                case SKY_LIGHT:
                    return matches(b.getLightFromSky());
                case X:
                    return matches(b.getX());
                case X_BLOCKS_FROM_PLAYER:
                    return matches(mcs, b, "x");
                case Y:
                    return matches(b.getY());
                case Y_BLOCKS_FROM_PLAYER:
                    return matches(mcs, b, "y");
                case Z:
                    return matches(b.getZ());
                case Z_BLOCKS_FROM_PLAYER:
                    return matches(mcs, b, "z");
                // Types that are not block-based fall through to the mob-count checks below.
                default:
                    break;
                }
            }
            // Mob count conditions only apply when a snapshot is given
            if (mcs != null) {
                switch (conditionType) {
                case AMBIENT_MOBS:
                    return matches(mcs.getAmbientCount());
                case AMBIENT_MOBS_PER_PLAYER:
                    // Each per-player variant passes the same raw count through
                    // mcs.getCountPerPlayer before range matching.
                    return matches(mcs.getCountPerPlayer(mcs.getAmbientCount()));
                case ANIMAL_MOBS:
                    return matches(mcs.getAnimalCount());
                case ANIMAL_MOBS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getAnimalCount()));
                case BATS:
                    return matches(mcs.getBatCount());
                case BATS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getBatCount()));
                case BLAZES:
                    return matches(mcs.getBlazeCount());
                case BLAZES_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getBlazeCount()));
                case CAVE_SPIDERS:
                    return matches(mcs.getCaveSpiderCount());
                case CAVE_SPIDERS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getCaveSpiderCount()));
                case CHICKENS:
                    return matches(mcs.getChickenCount());
                case CHICKENS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getChickenCount()));
                case COWS:
                    return matches(mcs.getCowCount());
                case COWS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getCowCount()));
                case CREEPERS:
                    return matches(mcs.getCreeperCount());
                case CREEPERS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getCreeperCount()));
                case ENDER_DRAGONS:
                    return matches(mcs.getEnderDragonCount());
                case ENDER_DRAGONS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getEnderDragonCount()));
                case ENDERMEN:
                    return matches(mcs.getEndermanCount());
                case ENDERMEN_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getEndermanCount()));
                case GHASTS:
                    return matches(mcs.getGhastCount());
                case GHASTS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getGhastCount()));
                case GIANTS:
                    return matches(mcs.getGiantCount());
                case GIANTS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getGiantCount()));
                case HORSES:
                    return matches(mcs.getHorseCount());
                case HORSES_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getHorseCount()));
                case HOSTILE_MOBS:
                    return matches(mcs.getHostileCount());
                case HOSTILE_MOBS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getHostileCount()));
                case IRON_GOLEMS:
                    return matches(mcs.getIronGolemCount());
                case IRON_GOLEMS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getIronGolemCount()));
                case MAGMA_CUBES:
                    return matches(mcs.getMagmaCubeCount());
                case MAGMA_CUBES_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getMagmaCubeCount()));
                case MUSHROOM_COWS:
                    return matches(mcs.getMushroomCowCount());
                case MUSHROOM_COWS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getMushroomCowCount()));
                case OCELOTS:
                    return matches(mcs.getOcelotCount());
                case OCELOTS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getOcelotCount()));
                case PIGS:
                    return matches(mcs.getPigCount());
                case PIGS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getPigCount()));
                case PIG_ZOMBIES:
                    return matches(mcs.getPigZombieCount());
                case PIG_ZOMBIES_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getPigZombieCount()));
                case PLAYERS:
                    return matches(mcs.getPlayerCount());
                case SHEEP:
                    return matches(mcs.getSheepCount());
                case SHEEP_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getSheepCount()));
                case SILVERFISH:
                    return matches(mcs.getSilverfishCount());
                case SILVERFISH_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getSilverfishCount()));
                case SKELETONS:
                    return matches(mcs.getSkeletonCount());
                case SKELETONS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getSkeletonCount()));
                case SLIMES:
                    return matches(mcs.getSlimeCount());
                case SLIMES_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getSlimeCount()));
                case SNOWMEN:
                    return matches(mcs.getSnowmanCount());
                case SNOWMEN_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getSnowmanCount()));
                case SPIDERS:
                    return matches(mcs.getSpiderCount());
                case SPIDERS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getSpiderCount()));
                case SQUID:
                    return matches(mcs.getSquidCount());
                case SQUID_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getSquidCount()));
                case TOTAL_MOBS:
                    return matches(mcs.getTotalCount());
                case TOTAL_MOBS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getTotalCount()));
                case VILLAGERS:
                    return matches(mcs.getVillagerCount());
                case VILLAGERS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getVillagerCount()));
                case WATER_MOBS:
                    return matches(mcs.getWaterCount());
                case WATER_MOBS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getWaterCount()));
                case WITCHES:
                    return matches(mcs.getWitchCount());
                case WITCHES_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getWitchCount()));
                case WITHERS:
                    return matches(mcs.getWitherCount());
                case WITHERS_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getWitherCount()));
                case WOLVES:
                    return matches(mcs.getWolfCount());
                case WOLVES_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getWolfCount()));
                case ZOMBIES:
                    return matches(mcs.getZombieCount());
                case ZOMBIES_PER_PLAYER:
                    return matches(mcs.getCountPerPlayer(mcs.getZombieCount()));
                default:
                    break;
                }
            }
            // Reached when the block or snapshot a type needs is null, including a block-based
            // type that got here only because b was null.
            return false;
        }
    }

    /**
     * Passes when any range in the list accepts the value; with negation it passes only when none
     * does, so an empty list fails unless negated.
     */
    private boolean matches(int orig) {
        for (ValueRange vr : (List<ValueRange>)neededValue) {
            if (vr.passes(orig)) {
                return negated ? false : true;
            }
        }
        return negated ? true : false;
    }

    private boolean matches(String orig) {
        // Splits on commas with surrounding whitespace, e.g. "Plains , Forest" gives Plains and
        // Forest, then compares case-insensitively.
        for (String s : ((String)neededValue).split("\\s*,\\s*")) {
            if (s.equalsIgnoreCase(orig)) {
                return negated ? false : true;
            }
        }
        return negated ? true : false;
    }

    @SuppressWarnings("unchecked")
    private boolean matches(Material orig) {
        // Membership in the material list built at construction; an empty list never matches.
        boolean b = ((List<Material>)neededValue).contains(orig);
        return negated ? !b : b;
    }

    /**
     * Passes when any player value fits any range, so one player in range is enough; no players
     * gives an empty deque and a failure, or a pass when negated.
     */
    private boolean matches(Deque<Integer> orig) {
        for (ValueRange vr : (List<ValueRange>)neededValue) {
            for (Integer i : orig) {
                if (vr.passes(i)) {
                    return negated ? false : true;
                }
            }
        }
        return negated ? true : false;
    }

    private boolean matches(MobCountSnapshot mcs, Block b, String type) {
        // Player locations come from the snapshot, so without one the condition fails.
        if (mcs == null) return false;
        // Collects one number per player location in the snapshot, in the snapshot's order.
        Deque<Integer> temp = new ArrayDeque<>();
        for (Location loc : mcs.getPlayerLocations()) {
            Location l = b.getLocation();
            switch (type) {
            case "total":
                // Full 3D distance, rounded with rint like the spawn distance.
                temp.add((int)Math.rint(l.distance(loc)));
                break;

            case "x":
                // The per-axis gap is cast to int, which truncates toward zero, e.g. a gap of 3.7
                // blocks gives 3.
                temp.add((int)Math.abs(loc.getX() - l.getX()));
                break;

            case "y":
                temp.add((int)Math.abs(loc.getY() - l.getY()));
                break;

            case "z":
                temp.add((int)Math.abs(loc.getZ() - l.getZ()));
                break;
            }
        }
        return matches(temp);
    }

    /**
     * Uses the biome name from TerrainControl when that plugin is enabled and knows this world,
     * otherwise the Bukkit biome enum name; the result goes through the comma-list string match.
     */
    private boolean matches(World w, Block b) {
        String s = null;

        if (Bukkit.getPluginManager().isPluginEnabled("TerrainControl")) {
            LocalWorld lw = TerrainControl.getWorld(w.getName());
            if (lw != null) {
                // TerrainControl looks the biome up by column, so the block's y is not used.
                s = lw.getBiome(b.getX(), b.getZ()).getName();
            }
        }
        if (s == null) {
            s = b.getBiome().name();
        }
        return matches(s);
    }

    private boolean matches(boolean orig) {
        // Compares against the Boolean true set when no value was given; with negation, "!raining"
        // passes only when there is no storm.
        boolean b = Boolean.valueOf(orig).equals(neededValue);
        return negated ? !b : b;
    }
}
