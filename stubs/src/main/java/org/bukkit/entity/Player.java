/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public interface Player extends LivingEntity, CommandSender {
    boolean isOnline();

    int getLevel();

    void setLevel(int level);

    int getFoodLevel();

    void setFoodLevel(int value);

    /** Walks the sight line from the eyes; stops at the first block whose id is not in transparent. */
    Block getTargetBlock(HashSet<Byte> transparent, int maxDistance);
}
