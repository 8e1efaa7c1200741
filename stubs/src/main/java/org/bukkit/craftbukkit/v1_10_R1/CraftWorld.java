/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_10_R1.WorldServer;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldType;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/** Flat terrain: stone up to y 62, grass at y 63, air above; changed by setType. */
public class CraftWorld implements World {
    private static final int MAX_HEIGHT = 256;

    private final CraftServer server;
    private final String name;
    private final WorldServer handle = new WorldServer(this);
    private final Map<String, Material> changedBlocks = new HashMap<String, Material>();
    private final List<CraftEntity> entities = new ArrayList<CraftEntity>();
    private final Map<String, String> gameRules = new HashMap<String, String>();
    private long fullTime;
    private boolean storm;
    private boolean thundering;

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        // Only doMobSpawning starts with a value here, so getGameRuleValue gives null for any
        // other rule until it is set; on the real server every game rule has a default value.
        gameRules.put("doMobSpawning", "true");
    }

    public WorldServer getHandle() {
        return handle;
    }

    public CraftServer getServer() {
        return server;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<Player> getPlayers() {
        return entitiesOf(Player.class);
    }

    @Override
    public synchronized List<Entity> getEntities() {
        return new ArrayList<Entity>(entities);
    }

    @Override
    public List<LivingEntity> getLivingEntities() {
        return entitiesOf(LivingEntity.class);
    }

    private synchronized <T> List<T> entitiesOf(Class<T> type) {
        List<T> out = new ArrayList<T>();
        for (CraftEntity e : entities)
            if (type.isInstance(e))
                out.add(type.cast(e));
        return out;
    }

    public synchronized void addEntity(CraftEntity entity) {
        if (!entities.contains(entity))
            entities.add(entity);
    }

    public synchronized void removeEntity(CraftEntity entity) {
        entities.remove(entity);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    @Override
    public Chunk getChunkAt(int x, int z) {
        return new CraftChunk(this, x, z);
    }

    public synchronized Material getType(int x, int y, int z) {
        Material changed = changedBlocks.get(x + "," + y + "," + z);
        if (changed != null)
            return changed;
        if (y < 0 || y >= MAX_HEIGHT || y > 63)
            return Material.AIR;
        return y == 63 ? Material.GRASS : Material.STONE;
    }

    public synchronized void setType(int x, int y, int z, Material type) {
        changedBlocks.put(x + "," + y + "," + z, type);
    }

    /** 15 with no occluding block above, else 0. */
    public byte getSkyLight(int x, int y, int z) {
        for (int above = Math.max(y + 1, 0); above < MAX_HEIGHT; above++)
            if (getType(x, above, z).isOccluding())
                return 0;
        return 15;
    }

    @Override
    public int getMaxHeight() {
        return MAX_HEIGHT;
    }

    @Override
    public Location getSpawnLocation() {
        // Fixed at 0, 64, 0 for every world here; the real server reports the world's own spawn
        // point.
        return new Location(this, 0, 64, 0);
    }

    @Override
    public long getTime() {
        return fullTime % 24000;
    }

    /** Moves on to the next time of day t, as the real /time set does. */
    public void setTime(long time) {
        long margin = (time - getFullTime()) % 24000;
        if (margin < 0)
            margin += 24000;
        fullTime += margin;
    }

    @Override
    public long getFullTime() {
        return fullTime;
    }

    public void tick() {
        fullTime++;
    }

    @Override
    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    @Override
    public boolean isThundering() {
        return thundering;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    @Override
    public WorldType getWorldType() {
        // Fixed NORMAL for every world, as getEnvironment below is; the real server reports each
        // world's own type and environment.
        return WorldType.NORMAL;
    }

    @Override
    public Environment getEnvironment() {
        return Environment.NORMAL;
    }

    @Override
    public synchronized boolean setGameRuleValue(String rule, String value) {
        if (rule == null || value == null)
            return false;
        gameRules.put(rule, value);
        return true;
    }

    @Override
    public synchronized String getGameRuleValue(String rule) {
        return gameRules.get(rule);
    }

    @Override
    public String toString() {
        return "CraftWorld{name=" + name + "}";
    }
}
