/* Stand-in for the Minecraft 1.10 server internals (v1_10_R1), written from the plug-in's calls. */
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftWolf;
import org.bukkit.entity.EntityType;

public class EntityWolf extends Entity {
    public EntityWolf(WorldServer world) {
        super(world, EntityType.WOLF, CraftWolf::new);
    }
}
