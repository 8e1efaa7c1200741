/* Stand-in for the Minecraft 1.10 server internals (v1_10_R1), written from the plug-in's calls. */
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftBoat;
import org.bukkit.entity.EntityType;

public class EntityBoat extends Entity {
    public EntityBoat(WorldServer world) {
        super(world, EntityType.BOAT, CraftBoat::new);
    }
}
