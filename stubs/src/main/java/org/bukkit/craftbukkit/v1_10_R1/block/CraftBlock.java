/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;

/** A place in a world; equal to any other block at the same world and coordinates. */
public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x;
    private final int y;
    private final int z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public CraftWorld getWorld() {
        return world;
    }

    @Override
    public Material getType() {
        return world.getType(x, y, z);
    }

    @Override
    public Block getRelative(BlockFace face) {
        return getRelative(face.getModX(), face.getModY(), face.getModZ());
    }

    @Override
    public Block getRelative(int modX, int modY, int modZ) {
        return world.getBlockAt(x + modX, y + modY, z + modZ);
    }

    @Override
    public Chunk getChunk() {
        return world.getChunkAt(x >> 4, z >> 4);
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public boolean isLiquid() {
        // Only water counts here; the real server also counts lava and the stationary forms of
        // both liquids.
        return getType() == Material.WATER;
    }

    @Override
    public byte getLightLevel() {
        return (byte) Math.max(getLightFromSky(), getLightFromBlocks());
    }

    @Override
    public byte getLightFromSky() {
        return world.getSkyLight(x, y, z);
    }

    /** Nothing in these worlds gives off light. */
    @Override
    public byte getLightFromBlocks() {
        return 0;
    }

    @Override
    public Biome getBiome() {
        // Always PLAINS here; the real server reads the biome stored for that column.
        return Biome.PLAINS;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftBlock && ((CraftBlock) o).world == world && ((CraftBlock) o).x == x && ((CraftBlock) o).y == y && ((CraftBlock) o).z == z;
    }

    @Override
    public int hashCode() {
        return (y * 31 + x) * 31 + z;
    }

    @Override
    public String toString() {
        return "CraftBlock{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + ",type=" + getType() + "}";
    }
}
