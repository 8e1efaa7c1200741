/* Stand-in for the Minecraft 1.10 server internals (v1_10_R1), written from the plug-in's calls. */
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftCaveSpider;
import org.bukkit.entity.EntityType;

public class EntityCaveSpider extends Entity {
    public EntityCaveSpider(WorldServer world) {
        super(world, EntityType.CAVE_SPIDER, CraftCaveSpider::new);
    }
}
