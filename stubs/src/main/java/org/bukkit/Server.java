/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    List<World> getWorlds();

    /** Ignores case, as the real server does. */
    World getWorld(String name);

    /** Ignores case; null when no such player is online. */
    Player getPlayer(String name);

    BukkitScheduler getScheduler();

    PluginManager getPluginManager();

    Logger getLogger();

    PluginCommand getPluginCommand(String name);
}
