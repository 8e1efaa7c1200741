/* Stand-in for the Minecraft 1.10 server internals (v1_10_R1), written from the plug-in's calls. */
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftSkeleton;
import org.bukkit.entity.EntityType;

public class EntitySkeleton extends Entity {
    public EntitySkeleton(WorldServer world) {
        super(world, EntityType.SKELETON, CraftSkeleton::new);
    }
}
