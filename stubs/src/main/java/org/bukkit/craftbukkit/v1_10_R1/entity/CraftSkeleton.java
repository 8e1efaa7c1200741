/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.entity;

import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.Skeleton;

/**
 * Type is stored only in this field; CraftBukkit sets it on the handle.
 */
public class CraftSkeleton extends CraftMonster implements Skeleton {
    private Skeleton.SkeletonType skeletonType = Skeleton.SkeletonType.NORMAL;

    public CraftSkeleton(CraftWorld world, net.minecraft.server.v1_10_R1.Entity handle) {
        super(world, handle);
    }

    @Override
    public Skeleton.SkeletonType getSkeletonType() {
        return skeletonType;
    }

    @Override
    public void setSkeletonType(Skeleton.SkeletonType value) {
        skeletonType = value;
    }
}
