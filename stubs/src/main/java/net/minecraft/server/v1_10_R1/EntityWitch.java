/* Stand-in for the Minecraft 1.10 server internals (v1_10_R1), written from the plug-in's calls. */
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftWitch;
import org.bukkit.entity.EntityType;

public class EntityWitch extends Entity {
    public EntityWitch(WorldServer world) {
        super(world, EntityType.WITCH, CraftWitch::new);
    }
}
