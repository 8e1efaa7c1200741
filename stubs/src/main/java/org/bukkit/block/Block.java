/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    int getX();

    int getY();

    int getZ();

    World getWorld();

    Material getType();

    Block getRelative(BlockFace face);

    Block getRelative(int modX, int modY, int modZ);

    Chunk getChunk();

    Location getLocation();

    boolean isLiquid();

    byte getLightLevel();

    byte getLightFromSky();

    byte getLightFromBlocks();

    Biome getBiome();
}
