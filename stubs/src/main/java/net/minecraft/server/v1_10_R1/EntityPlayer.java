/* Stand-in for the Minecraft 1.10 server internals (v1_10_R1), written from the plug-in's calls. */
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.EntityType;

public class EntityPlayer extends Entity {
    public EntityPlayer(WorldServer world, String name) {
        super(world, EntityType.PLAYER, (craftWorld, handle) -> new CraftPlayer(craftWorld, handle, name));
    }

    @Override
    public CraftPlayer getBukkitEntity() {
        return (CraftPlayer) super.getBukkitEntity();
    }
}
