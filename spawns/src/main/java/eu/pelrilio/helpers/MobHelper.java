/*
 * Decides whether a block is a usable spawn point for an entity type by checking that the space
 * around it, sized to that mob, holds no solid blocks. It also formats blocks for logging.
 */
package eu.pelrilio.helpers;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;

public class MobHelper {

    public enum MobGroups {
        ALL,
        AMBIENT,
        ANIMAL,
        HOSTILE,
        WATER
    }

    public enum MobStrings {
        MOB_TYPE,
    }

    /**
     * Scans (2·xRange+1) × (2·zRange+1) columns from the block's height up yRange blocks; a
     * ghast's 2,4,2 covers 5×5×5 = 125 blocks, and any solid one rejects the spot.
     */
    private static boolean IsSpaceToSpawn(Block spawnBlock, int xRange, int yRange, int zRange) {
        int x = spawnBlock.getX();
        int z = spawnBlock.getZ();
        int y = spawnBlock.getY();

        // Rejects the spot when the top of the box would reach past the world's maximum height.
        if (y + yRange > spawnBlock.getWorld().getMaxHeight()) {
            return false;
        }

        for (int i = x - xRange; i <= x + xRange; i++) {
            for (int j = z - zRange; j <= z + zRange; j++) {
                for (int k = y; k <= y + yRange; k++) {
                    if (spawnBlock.getWorld().getBlockAt(i, k, j).getType().isSolid()) {
                        return false;
                    }
                }

            }
        }
        return true;
    }

    public static boolean IsBlockSafe(Block spawnBlock, EntityType et) {

        switch (et) {
            case GHAST:
                return IsSpaceToSpawn(spawnBlock, 2, 4, 2);
            case IRON_GOLEM:
            case SNOWMAN:
                return IsSpaceToSpawn(spawnBlock, 1, 2, 1);
            case SQUID:
                // A squid only needs the block itself to be liquid, with no clearance check.
                return spawnBlock.isLiquid();
            case SPIDER:
            case CAVE_SPIDER:
                return IsSpaceToSpawn(spawnBlock, 1, 1, 1);
            case WITHER:
                return IsSpaceToSpawn(spawnBlock, 1, 2, 1);
            default:
                // Other mobs need the block and the one above it to be non-solid, which gives two
                // blocks of headroom.
                if (spawnBlock.getY() == spawnBlock.getWorld().getMaxHeight()) {
                    return false;
                }
                return !(spawnBlock.getType().isSolid() || spawnBlock.getRelative(BlockFace.UP).getType().isSolid());
        }
    }

    public static String PrettifyBlock(Block block) {
        // Formats a block as x:y:z:TYPE, for example 10:64:-3:STONE.
        return Integer.toString(block.getX()) + ":" + block.getY() + ":" + block.getZ() + ":" + block.getType();
    }
}
