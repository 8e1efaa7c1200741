/* Stand-in for the Minecraft 1.10 server internals (v1_10_R1), written from the plug-in's calls. */
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftEnderman;
import org.bukkit.entity.EntityType;

public class EntityEnderman extends Entity {
    public EntityEnderman(WorldServer world) {
        super(world, EntityType.ENDERMAN, CraftEnderman::new);
    }
}
