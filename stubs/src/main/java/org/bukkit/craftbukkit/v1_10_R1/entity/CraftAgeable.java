/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.entity;

import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.Ageable;

public class CraftAgeable extends CraftCreature implements Ageable {
    /**
     * Only the setters change age here; the real server moves an unlocked baby's age toward
     * adulthood as ticks pass.
     */
    private int age;
    private boolean ageLock;

    public CraftAgeable(CraftWorld world, net.minecraft.server.v1_10_R1.Entity handle) {
        super(world, handle);
    }

    @Override
    public int getAge() {
        return age;
    }

    @Override
    public void setAge(int value) {
        age = value;
    }

    @Override
    public boolean getAgeLock() {
        return ageLock;
    }

    @Override
    public void setAgeLock(boolean value) {
        ageLock = value;
    }

    @Override
    public void setBaby() {
        if (isAdult())
            age = -24000;
    }

    @Override
    public void setAdult() {
        if (!isAdult())
            age = 0;
    }

    @Override
    public boolean isAdult() {
        return age >= 0;
    }
}
