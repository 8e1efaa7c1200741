/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.entity;

import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.IronGolem;

public class CraftIronGolem extends CraftGolem implements IronGolem {
    private boolean playerCreated;

    public CraftIronGolem(CraftWorld world, net.minecraft.server.v1_10_R1.Entity handle) {
        super(world, handle);
    }

    @Override
    public boolean isPlayerCreated() {
        return playerCreated;
    }

    @Override
    public void setPlayerCreated(boolean value) {
        playerCreated = value;
    }
}
