/*
 * Pairs a player with a block in two public fields set by the constructor.
 */
package eu.pelrilio.spawns.spawning;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerBlock
{
    public Player Player;
    public Block Block;

    public PlayerBlock(Player player, Block block)
    {
        Player = player;
        Block = block;
    }
}
