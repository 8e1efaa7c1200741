/* Stand-in for the Minecraft 1.10 server internals (v1_10_R1), written from the plug-in's calls. */
package net.minecraft.server.v1_10_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftEntity;
import org.bukkit.entity.EntityType;

public abstract class Entity {
    /** Makes the API side of an entity. */
    public interface BukkitMaker {
        CraftEntity make(CraftWorld world, Entity handle);
    }

    public final List<Entity> passengers = new ArrayList<Entity>();
    public final WorldServer world;
    public double locX;
    public double locY;
    public double locZ;
    public float yaw;
    public float pitch;
    private final EntityType type;
    private final CraftEntity bukkitEntity;

    protected Entity(WorldServer world, EntityType type, BukkitMaker maker) {
        this.world = world;
        this.type = type;
        // The API object is made eagerly in this stub, unlike CraftBukkit, whose getBukkitEntity
        // makes it on first call.
        bukkitEntity = maker.make(world.getWorld(), this);
        bukkitEntity.keepFresh();
    }

    public EntityType getType() {
        return type;
    }

    public CraftEntity getBukkitEntity() {
        return bukkitEntity;
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        locX = x;
        locY = y;
        locZ = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
