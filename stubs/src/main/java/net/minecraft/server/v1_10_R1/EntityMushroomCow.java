/* Stand-in for the Minecraft 1.10 server internals (v1_10_R1), written from the plug-in's calls. */
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftMushroomCow;
import org.bukkit.entity.EntityType;

public class EntityMushroomCow extends Entity {
    public EntityMushroomCow(WorldServer world) {
        super(world, EntityType.MUSHROOM_COW, CraftMushroomCow::new);
    }
}
