/*
 * Tests named condition groups against a player's position or a given block. The constructor reads
 * the tests file once, turning each child of its root into a TestConditionGroup. A command picks a
 * group by its first argument, then resolves a target, either an online player's name or the
 * world:x:y:z form, to a block. That block, its world and the plugin's custom mobs go into
 * ConditionParams for the group's Test, which reports to the sender.
 */
package eu.pelrilio.spawns.commands;

import eu.pelrilio.conditions.ConditionParams;
import eu.pelrilio.conditions.TestConditionGroup;
import eu.pelrilio.helpers.FileHelper;
import eu.pelrilio.helpers.XmlHelper;
import eu.pelrilio.spawns.Spawns;

import java.io.File;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.w3c.dom.Element;

/**
 * Command that tests a condition group against a player or block
 */
public class TestConditionsCommand implements CommandExecutor
{
	private Map<String, TestConditionGroup> ConditionGroups;
	
	public static enum ConfigString
	{
		TESTS,
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// Null when the tests file is missing, empty or fails to parse.
		if (this.ConditionGroups == null)
		{
			sender.sendMessage("No test conditions found!");
			return true;
		}
		if (args.length == 0)
			return false;
		// Trimmed and upper-cased to match the keys stored by the constructor.
		TestConditionGroup tcg = this.ConditionGroups.get(args[0].trim().toUpperCase());
		if (tcg == null)
		{
			sender.sendMessage("No matching condition-group!");
			return true;
		}
		String target = tcg.TestTarget;
		// With one argument, the group's own TestTarget is used, or the sending player's name when
		// there is none; a second argument always overrides.
		if (args.length == 1 && target == null)
		{
			if (!(sender instanceof Player))
			{
				sender.sendMessage("No player/block specified!");
				return true;
			}
			target = ((Player)sender).getName();
		}
		if (args.length == 2)
			target = args[1].trim();
		// More arguments than the usage allows, and no target of the group's own.
		if (target == null)
			return false;

		// An online player's name is tried before the world:x:y:z form.
		Player p = Bukkit.getPlayer(target);
		Block block;
		if (p != null)
		{
			block = p.getLocation().getBlock();
		}
		else
		{
			//World:x:y:z
			String[] temp = target.split(":");
			if (temp.length != 4)
			{
				sender.sendMessage("No matching player or bad block format!");
				return true;
			}
			World world = Bukkit.getWorld(temp[0].trim());
			if (world == null)
			{
				sender.sendMessage("Bad player/block specified!");
				return true;
			}
			// Non-numeric coordinates get the bad-format message.
			try
			{
				int y = Integer.parseInt(temp[2].trim());
				// Y is clamped below the world top: with a max height of 256, an input of 300
				// becomes 254.
				if (y >= world.getMaxHeight())
					y = world.getMaxHeight() - 2;
				block = world.getBlockAt(Integer.parseInt(temp[1].trim()), y, Integer.parseInt(temp[3].trim()));
			}
			catch (NumberFormatException e)
			{
				sender.sendMessage("No matching player or bad block format!");
				return true;
			}
		}
		if (block == null)
		{
			sender.sendMessage("Bad player/block specified!");
			return true;
		}
		// The params carry the block, its world and the plugin's custom mob map for the group's
		// conditions.
		ConditionParams params = new ConditionParams();
		params.World = block.getWorld();
		params.Block = block;
		params.CustomMobs = Spawns.CustomMobs();
		tcg.Test(sender, params);
		return true;
	}

	public TestConditionsCommand(Spawns spawns)
	{
		// Without a tests file, ConditionGroups stays null.
		File f = FileHelper.ReadPluginFile(spawns, ConfigString.TESTS);
		if (f.exists())
		{
			try
			{
				Deque<Element> list = XmlHelper.Children("*", f);
				if (list == null || list.isEmpty())
					return;
				this.ConditionGroups = new HashMap<String, TestConditionGroup>();
				// Keys are upper-cased local names, and a repeated name replaces the earlier
				// group.
				for (Element el : list)
					this.ConditionGroups.put(el.getLocalName().toUpperCase(), new TestConditionGroup(el));
			}
			catch (XPathExpressionException e)
			{
			}
		}
	}
}
