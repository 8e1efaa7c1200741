/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.entity;

import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.Zombie;

public class CraftZombie extends CraftMonster implements Zombie {
    /**
     * Both flags live here; the handle never changes.
     */
    private boolean baby;
    private boolean villager;

    public CraftZombie(CraftWorld world, net.minecraft.server.v1_10_R1.Entity handle) {
        super(world, handle);
    }

    @Override
    public boolean isBaby() {
        return baby;
    }

    @Override
    public void setBaby(boolean value) {
        baby = value;
    }

    @Override
    public boolean isVillager() {
        return villager;
    }

    @Override
    public void setVillager(boolean value) {
        villager = value;
    }
}
