/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.entity;

public interface Skeleton extends Monster {
    enum SkeletonType {
        NORMAL, WITHER, STRAY
    }

    SkeletonType getSkeletonType();

    void setSkeletonType(SkeletonType type);
}
