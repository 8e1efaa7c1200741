/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.entity;

import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.PigZombie;

public class CraftPigZombie extends CraftZombie implements PigZombie {
    private int anger;

    public CraftPigZombie(CraftWorld world, net.minecraft.server.v1_10_R1.Entity handle) {
        super(world, handle);
    }

    @Override
    public int getAnger() {
        return anger;
    }

    @Override
    public void setAnger(int value) {
        anger = value;
    }

    @Override
    public boolean isAngry() {
        return anger > 0;
    }

    /** As on the server: a full anger level, or none. */
    @Override
    public void setAngry(boolean value) {
        anger = value ? 400 : 0;
    }
}
