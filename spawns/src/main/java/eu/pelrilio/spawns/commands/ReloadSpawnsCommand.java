/*
 * Runs the plugin's reloadFiles for the reload-spawns command and reports the outcome to the
 * sender.
 */
package eu.pelrilio.spawns.commands;

import eu.pelrilio.spawns.Spawns;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Command that reloads the config files
 */
public class ReloadSpawnsCommand implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		try
		{
			Spawns.Instance.reloadFiles();
			sender.sendMessage("spawns config files reloaded!");
		}
		catch (Exception e)
		{
			sender.sendMessage("There was an error reloading the spawns config files!");
		}

		// A false result from reloadFiles is not checked; only a thrown exception produces the
		// error message.
		return true;
	}
}
