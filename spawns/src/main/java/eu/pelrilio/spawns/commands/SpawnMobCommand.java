package eu.pelrilio.spawns.commands;

import eu.pelrilio.config.MobData;
import eu.pelrilio.spawns.spawning.Mob;

import java.util.HashSet;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command that spawns a preset mob above the block the player is looking at
 */
public class SpawnMobCommand implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// Exactly one argument, the mob name, is required; anything else shows usage.
		if (args.length != 1)
			return false;
		if (!(sender instanceof Player))
		{
			sender.sendMessage("This command needs to be used by a player!");
			return true;
		}
		// Mob names are matched upper-case, so the lookup ignores the case the player typed.
		Mob m = Mob.MOBS.get(args[0].toUpperCase());
		if (m == null)
		{
			sender.sendMessage("Mob not found!");
			return true;
		}
		// Only air (id 0) is transparent, so the sight line stops at the first block that is not
		// air.
		HashSet<Byte> materialSet = new HashSet<Byte>();
		materialSet.add((byte) Material.AIR.getId());
		// Looks up to 10 blocks ahead and spawns in the block just above the one hit.
		Block b = ((Player)sender).getTargetBlock(materialSet, 10).getRelative(BlockFace.UP);
		try
		{
			m.spawn(b, new MobData(m.ID));
		}
		catch (NoSuchFieldException e)
		{
			sender.sendMessage("Something is wrong with that mob (" + args[0] + ")!");
		}
		return true;
	}
}
