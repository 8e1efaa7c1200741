/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.entity;

import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.Slime;

public class CraftSlime extends CraftLivingEntity implements Slime {
    /**
     * Size is stored only here; the handle is never updated.
     */
    private int size = 1;

    public CraftSlime(CraftWorld world, net.minecraft.server.v1_10_R1.Entity handle) {
        super(world, handle);
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public void setSize(int value) {
        size = value;
    }
}
