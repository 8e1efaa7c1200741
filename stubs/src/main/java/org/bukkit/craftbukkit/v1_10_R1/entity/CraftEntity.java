/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.entity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

/**
 * An entity as the API sees it. Its state is kept in plain fields; bookkeeping fields are
 * transient, so that describe() lists only the state that differs from a fresh entity's.
 */
public abstract class CraftEntity implements Entity {
    protected final transient CraftWorld world;
    protected final transient net.minecraft.server.v1_10_R1.Entity handle;
    private final transient UUID uuid = UUID.randomUUID();
    private final transient Map<String, List<MetadataValue>> metadata = new HashMap<String, List<MetadataValue>>();
    private transient Map<String, String> fresh = Collections.emptyMap();
    private String customName;
    private boolean customNameVisible;
    private boolean silent;
    private boolean invulnerable;
    private boolean gravity = true;
    private boolean glowing;

    protected CraftEntity(CraftWorld world, net.minecraft.server.v1_10_R1.Entity handle) {
        this.world = world;
        this.handle = handle;
    }

    public net.minecraft.server.v1_10_R1.Entity getHandle() {
        return handle;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return handle.getType();
    }

    @Override
    public Location getLocation() {
        return new Location(world, handle.locX, handle.locY, handle.locZ, handle.yaw, handle.pitch);
    }

    @Override
    public CraftWorld getWorld() {
        return world;
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> out = new ArrayList<Entity>();
        for (Entity e : world.getEntities()) {
            Location l = e.getLocation();
            // Compares positions only, with inclusive bounds; the real server grows this entity's
            // bounding box by x, y and z and takes entities whose boxes meet it, so it can return
            // entities this loop leaves out.
            if (e != this && Math.abs(l.getX() - handle.locX) <= x && Math.abs(l.getY() - handle.locY) <= y && Math.abs(l.getZ() - handle.locZ) <= z)
                out.add(e);
        }
        return out;
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    @Override
    public boolean isSilent() {
        return silent;
    }

    @Override
    public void setSilent(boolean flag) {
        silent = flag;
    }

    @Override
    public boolean isInvulnerable() {
        return invulnerable;
    }

    @Override
    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    @Override
    public boolean hasGravity() {
        return gravity;
    }

    @Override
    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    @Override
    public boolean isGlowing() {
        return glowing;
    }

    @Override
    public void setGlowing(boolean flag) {
        glowing = flag;
    }

    @Override
    public void remove() {
        // Drops the entity from the world's list at once; the real server only marks it dead, and
        // it leaves the world on a later tick.
        world.removeEntity(this);
    }

    /** A plug-in's new value for a key replaces its old one; other plug-ins' values stay. */
    @Override
    public void setMetadata(String key, MetadataValue value) {
        removeMetadata(key, value.getOwningPlugin());
        List<MetadataValue> values = metadata.get(key);
        if (values == null)
            metadata.put(key, values = new ArrayList<MetadataValue>());
        values.add(value);
    }

    @Override
    public List<MetadataValue> getMetadata(String key) {
        List<MetadataValue> values = metadata.get(key);
        return values == null ? new ArrayList<MetadataValue>() : new ArrayList<MetadataValue>(values);
    }

    @Override
    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    @Override
    public void removeMetadata(String key, Plugin owner) {
        List<MetadataValue> values = metadata.get(key);
        if (values == null)
            return;
        for (Iterator<MetadataValue> it = values.iterator(); it.hasNext();)
            if (it.next().getOwningPlugin() == owner)
                it.remove();
        if (values.isEmpty())
            metadata.remove(key);
    }

    private Map<String, String> state() {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass())
            classes.add(0, c);
        Map<String, String> out = new LinkedHashMap<String, String>();
        for (Class<?> c : classes)
            for (Field f : c.getDeclaredFields())
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0)
                    try {
                        f.setAccessible(true);
                        out.put(f.getName(), String.valueOf(f.get(this)));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
        return out;
    }

    /** Called once the entity is made, before any plug-in changes it. */
    public void keepFresh() {
        fresh = state();
    }

    /** UUID, type, block position, each value that differs from a fresh entity's, passengers. */
    public String describe() {
        Location l = getLocation();
        StringBuilder sb = new StringBuilder(uuid + " " + getType() + " " + l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ());
        for (Map.Entry<String, String> e : state().entrySet())
            if (!e.getValue().equals(fresh.get(e.getKey())))
                sb.append(' ').append(e.getKey()).append('=').append(e.getValue());
        if (!handle.passengers.isEmpty()) {
            List<Object> riders = new ArrayList<Object>();
            for (net.minecraft.server.v1_10_R1.Entity p : handle.passengers)
                riders.add(p.getBukkitEntity().getUniqueId());
            sb.append(" passengers=").append(riders);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return getType() + "(" + uuid + ")";
    }
}
