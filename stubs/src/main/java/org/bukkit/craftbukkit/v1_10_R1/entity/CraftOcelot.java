/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.entity;

import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.Ocelot;

public class CraftOcelot extends CraftTameable implements Ocelot {
    private Ocelot.Type catType = Ocelot.Type.WILD_OCELOT;
    private boolean sitting;

    public CraftOcelot(CraftWorld world, net.minecraft.server.v1_10_R1.Entity handle) {
        super(world, handle);
    }

    @Override
    public Ocelot.Type getCatType() {
        return catType;
    }

    @Override
    public void setCatType(Ocelot.Type value) {
        // A null type is kept here, while the server refuses it with IllegalArgumentException.
        catType = value;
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
