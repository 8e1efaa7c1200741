/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.entity;

import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.Rabbit;

public class CraftRabbit extends CraftAnimals implements Rabbit {
    private Rabbit.Type rabbitType = Rabbit.Type.BROWN;

    public CraftRabbit(CraftWorld world, net.minecraft.server.v1_10_R1.Entity handle) {
        super(world, handle);
    }

    @Override
    public Rabbit.Type getRabbitType() {
        return rabbitType;
    }

    @Override
    public void setRabbitType(Rabbit.Type value) {
        rabbitType = value;
    }
}
