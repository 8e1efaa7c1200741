/* Stand-in for the Minecraft 1.10 server internals (v1_10_R1), written from the plug-in's calls. */
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPig;
import org.bukkit.entity.EntityType;

public class EntityPig extends Entity {
    public EntityPig(WorldServer world) {
        super(world, EntityType.PIG, CraftPig::new);
    }
}
