/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public interface World {
    enum Environment {
        NORMAL, NETHER, THE_END
    }

    String getName();

    List<Player> getPlayers();

    List<Entity> getEntities();

    List<LivingEntity> getLivingEntities();

    Block getBlockAt(int x, int y, int z);

    Chunk getChunkAt(int x, int z);

    int getMaxHeight();

    Location getSpawnLocation();

    long getTime();

    long getFullTime();

    boolean hasStorm();

    boolean isThundering();

    WorldType getWorldType();

    Environment getEnvironment();

    boolean setGameRuleValue(String rule, String value);

    String getGameRuleValue(String rule);
}
