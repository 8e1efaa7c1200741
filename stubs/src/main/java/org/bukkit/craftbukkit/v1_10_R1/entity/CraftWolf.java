/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.entity;

import org.bukkit.DyeColor;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.Wolf;

public class CraftWolf extends CraftTameable implements Wolf {
    /**
     * These flags and the red collar live here and ignore the handle.
     */
    private boolean angry;
    private DyeColor collarColor = DyeColor.RED;
    private boolean sitting;

    public CraftWolf(CraftWorld world, net.minecraft.server.v1_10_R1.Entity handle) {
        super(world, handle);
    }

    @Override
    public boolean isAngry() {
        return angry;
    }

    @Override
    public void setAngry(boolean value) {
        angry = value;
    }

    @Override
    public DyeColor getCollarColor() {
        return collarColor;
    }

    @Override
    public void setCollarColor(DyeColor value) {
        collarColor = value;
    }

    @Override
    public boolean isSitting() {
        return sitting;
    }

    @Override
    public void setSitting(boolean value) {
        sitting = value;
    }
}
