/*
 * Checks how far a block is vertically from the nearest player in its world against a configured
 * range. Only the Y difference counts, so X and Z are ignored.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.w3c.dom.Element;

public class YBlocksFromPlayer extends ValueRangeCondition implements BlockCondition   
{ 
    public YBlocksFromPlayer(Element oXML) { super(oXML); } 
    
	@Override
	public boolean Passes(Block oBlock) 
	{
		return Matches(oBlock.getWorld(), BlocksAway(oBlock)); 
	}

	@Override
	public String TestResult(Block oBlock)
	{
		int nBlocksAway = BlocksAway(oBlock);
		
		return TestType(nBlocksAway, Matches(oBlock.getWorld(), nBlocksAway));
	}
	
	
	// Smallest Y distance to any player in the world, 0 if there are none
	private int BlocksAway(Block oBlock)
	{
		// The -1 starts as a marker for no player yet. Distances are never negative, so the first
		// player always replaces it.
		int nBlocks = -1;
		
		for (Player oPlayer : oBlock.getWorld().getPlayers())
		{
			int nDistance = Math.abs(oPlayer.getLocation().getBlockY() - oBlock.getY());
			if (nBlocks == -1) { nBlocks = nDistance; }
			// Example: with the block at y 64 and players at y 70 and y 60, the distances are 6
			// then 4, giving 4.
			if (nDistance < nBlocks) { nBlocks = nDistance; }
		}
		
		// With no players the marker stays -1 and this turns it into 0.
		return Math.max(nBlocks, 0);
	}
}
