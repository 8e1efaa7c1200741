/* Stand-in for the Minecraft 1.10 server internals (v1_10_R1), written from the plug-in's calls. */
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftEndermite;
import org.bukkit.entity.EntityType;

public class EntityEndermite extends Entity {
    public EntityEndermite(WorldServer world) {
        super(world, EntityType.ENDERMITE, CraftEndermite::new);
    }
}
