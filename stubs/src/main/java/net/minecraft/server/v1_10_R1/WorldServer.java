/* Stand-in for the Minecraft 1.10 server internals (v1_10_R1), written from the plug-in's calls. */
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftEntity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class WorldServer {
    private final CraftWorld world;

    public WorldServer(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() {
        return world;
    }

    /**
     * A mob's CreatureSpawnEvent is called first; a cancelled one keeps the entity out of the
     * world. Otherwise the entity joins the world (once), keeping its passengers.
     */
    public boolean addEntity(Entity entity, CreatureSpawnEvent.SpawnReason reason) {
        CraftEntity bukkit = entity.getBukkitEntity();
        if (bukkit instanceof LivingEntity && !(bukkit instanceof Player)) {
            CreatureSpawnEvent event = new CreatureSpawnEvent((LivingEntity) bukkit, reason);
            world.getServer().getPluginManager().callEvent(event);
            if (event.isCancelled())
                return false;
        }
        world.addEntity(bukkit);
        return true;
    }
}
