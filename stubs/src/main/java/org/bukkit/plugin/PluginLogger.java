/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.plugin;

import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** Prefixes each record with [plug-in name] and hands it to the server's logger. */
public class PluginLogger extends Logger {
    private final String prefix;

    public PluginLogger(Plugin plugin) {
        super(plugin.getName(), null);
        prefix = "[" + plugin.getName() + "] ";
        setParent(plugin.getServer().getLogger());
    }

    @Override
    public void log(LogRecord record) {
        record.setMessage(prefix + record.getMessage());
        super.log(record);
    }
}
