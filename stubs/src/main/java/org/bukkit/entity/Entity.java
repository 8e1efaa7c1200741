/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;

public interface Entity extends Metadatable {
    UUID getUniqueId();

    EntityType getType();

    Location getLocation();

    World getWorld();

    List<Entity> getNearbyEntities(double x, double y, double z);

    String getCustomName();

    void setCustomName(String name);

    boolean isCustomNameVisible();

    void setCustomNameVisible(boolean flag);

    boolean isSilent();

    void setSilent(boolean flag);

    boolean isInvulnerable();

    void setInvulnerable(boolean flag);

    boolean hasGravity();

    void setGravity(boolean gravity);

    boolean isGlowing();

    void setGlowing(boolean flag);

    void remove();
}
