/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.entity;

import org.bukkit.DyeColor;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.Sheep;

public class CraftSheep extends CraftAnimals implements Sheep {
    private DyeColor color = DyeColor.WHITE;
    private boolean sheared;

    public CraftSheep(CraftWorld world, net.minecraft.server.v1_10_R1.Entity handle) {
        super(world, handle);
    }

    @Override
    public DyeColor getColor() {
        return color;
    }

    @Override
    public void setColor(DyeColor value) {
        color = value;
    }

    @Override
    public boolean isSheared() {
        return sheared;
    }

    @Override
    public void setSheared(boolean value) {
        sheared = value;
    }
}
