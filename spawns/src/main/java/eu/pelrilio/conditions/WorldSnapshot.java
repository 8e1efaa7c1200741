/*
 * Captures the world and block conditions that spawn rules are checked against. The constructor
 * records world-wide values (world type, environment, name, time of day, moon phase, weather) and
 * keeps the given MobCountSnapshot. addBlock then records one block's type, light, biome and
 * coordinates, its distances to spawn and to each player location the MobCountSnapshot reports,
 * and the block beneath it. Until addBlock runs, the block fields hold defaults, and hasBlock
 * reports this by testing blockType for null.
 */
package eu.pelrilio.conditions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class WorldSnapshot {
    private MobCountSnapshot mcs;
    private String mapType;
    private String worldType;
    /**
     * Stays null until addBlock runs, and hasBlock depends on that, so giving it an initial value
     * would make hasBlock report a block that was never added.
     */
    private Material blockType = null;
    private boolean blockIsSolid;
    private int light;
    private int skyLight;
    private int blockLight;
    private String biome;
    private int x;
    private int y;
    private int z;
    private boolean isRaining;
    private boolean isStormy;
    /**
     * The four player lists are filled in the same loop, so index i in each refers to the same
     * player location; all four are null until addBlock runs.
     */
    private List<Integer> blocksFromPlayer;
    private List<Integer> xBlocksFromPlayer;
    private List<Integer> yBlocksFromPlayer;
    private List<Integer> zBlocksFromPlayer;
    private int blocksFromSpawn;
    private Material groundType;
    private boolean groundIsSolid;
    private int worldTime;
    private String worldName;
    private int moonPhase;
    
    public WorldSnapshot(World w, MobCountSnapshot mcs) {
        this.mapType = w.getWorldType().toString();
        this.worldName = w.getName();
        this.worldType = w.getEnvironment().toString();
        // Time of day in ticks, not the full world age that the moon phase below is computed from.
        this.worldTime = (int)w.getTime();
        // getFullTime counts ticks since world creation and one day is 24000 ticks, so this gives
        // the day number modulo 8, a value in 0..7. The int cast applies last, so a full time past
        // the int range still gives its phase.
        this.moonPhase = (int)(w.getFullTime() / 24000 % 8);
        this.isRaining = w.hasStorm();
        this.isStormy = w.isThundering();
        this.mcs = mcs;
    }

    public void addBlock(Block block) {
        this.blockType = block.getType();
        this.blockIsSolid = blockType.isOccluding();
        this.light = block.getLightLevel();
        this.skyLight = block.getLightFromSky();
        this.blockLight = block.getLightFromBlocks();
        this.biome = block.getBiome().name();
        this.x = block.getX();
        this.y = block.getY();
        this.z = block.getZ();
        // Straight-line distance rounded with Math.rint, which rounds halves to even, so 12.5
        // becomes 12 and 13.5 becomes 14.
        this.blocksFromSpawn = (int)Math.rint(block.getLocation().distance(block.getWorld().getSpawnLocation()));
        // Fresh lists on each call, so calling addBlock again replaces the earlier block's
        // distances rather than appending to them.
        this.blocksFromPlayer = new ArrayList<Integer>();
        this.xBlocksFromPlayer = new ArrayList<Integer>();
        this.yBlocksFromPlayer = new ArrayList<Integer>();
        this.zBlocksFromPlayer = new ArrayList<Integer>();
        for(Location loc : mcs.getPlayerLocations()) {
            Location temp = block.getLocation();
            blocksFromPlayer.add((int)Math.rint(temp.distance(loc)));
            // Per-axis gaps are cast, not rounded, so a player at x 10.7 and a block at x 5 give
            // 5, while the total distance above is rounded.
            xBlocksFromPlayer.add((int)Math.abs(loc.getX() - temp.getX()));   
            yBlocksFromPlayer.add((int)Math.abs(loc.getY() - temp.getY()));   
            zBlocksFromPlayer.add((int)Math.abs(loc.getZ() - temp.getZ()));   
        }
        // The parameter is reused for the block directly below, whose type drives the ground
        // checks.
        block = block.getRelative(BlockFace.DOWN);
        this.groundType = block.getType();
        this.groundIsSolid = groundType.isOccluding();
    }
    
    MobCountSnapshot getMobCountSnapshot() {
    	return mcs;
    }

    String getBiome() {
        return biome;
    }

    int getBlockLight() {
        return blockLight;
    }

    Material getBlockType() {
        return blockType;
    }

    List<Integer> getBlocksFromPlayer() {
        return blocksFromPlayer;
    }

    int getBlocksFromSpawn() {
        return blocksFromSpawn;
    }

    Material getGroundType() {
        return groundType;
    }

    int getLight() {
        return light;
    }
    
    String getMapType() {
        return mapType;
    }
    
    int getMoonPhase() {
        return moonPhase;
    }
    
    int getSkyLight() {
        return skyLight;
    }
    
    String getWorldName() {
        return worldName;
    }
    
    int getWorldTime() {
        return worldTime;
    }
    
    String getWorldType() {
        return worldType;
    }

    int getX() {
        return x;
    }

    List<Integer> getXBlocksFromPlayer() {
        return xBlocksFromPlayer;
    }
    
    int getY() {
        return y;
    }

    List<Integer> getYBlocksFromPlayer() {
        return yBlocksFromPlayer;
    }
    
    int getZ() {
        return z;
    }
    
    List<Integer> getZBlocksFromPlayer() {
        return zBlocksFromPlayer;
    }

    boolean hasBlock() {
        if(blockType != null) return true;
        else return false;
    }

    boolean isBlockSolid() {
        return blockIsSolid;
    }

    boolean isGroundSolid() {
        return groundIsSolid;
    }

    boolean isRaining() {
        return isRaining;
    }

    boolean isStormy() {
        return isStormy;
    }
}
