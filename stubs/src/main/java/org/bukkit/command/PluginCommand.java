/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, Plugin owner) {
        super(name, usage);
        this.owner = owner;
    }

    public Plugin getPlugin() {
        return owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** A false answer from the executor sends the usage, with <command> replaced by the label. */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!owner.isEnabled()) {
            sender.sendMessage("Cannot execute command '" + label + "' in plugin " + owner.getName() + " - plugin is disabled.");
            return true;
        }
        // No executor gives false; Bukkit falls back to the plugin's own onCommand.
        boolean success = executor != null && executor.onCommand(sender, this, label, args);
        if (!success && !getUsage().isEmpty())
            for (String line : getUsage().replace("<command>", label).split("\n"))
                sender.sendMessage(line);
        return success;
    }
}
