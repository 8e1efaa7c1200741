/*
 * Checks how far a block is along the X axis from the nearest player in its world against a
 * configured range. Only the X difference counts, so Y and Z are ignored.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.w3c.dom.Element;

public class XBlocksFromPlayer extends ValueRangeCondition implements BlockCondition   
{ 
    public XBlocksFromPlayer(Element oXML) { super(oXML); } 
    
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
	
	
	// Smallest X distance to any player in the world, 0 if there are none
	private int BlocksAway(Block oBlock)
	{
		// The -1 starts as a marker for no player yet. Distances are never negative, so the first
		// player always replaces it.
		int nBlocks = -1;
		
		for (Player oPlayer : oBlock.getWorld().getPlayers())
		{
			int nDistance = Math.abs(oPlayer.getLocation().getBlockX() - oBlock.getX());
			if (nBlocks == -1) { nBlocks = nDistance; }
			// Example: with the block at x 5 and players at x 10 and x 3, the distances are 5 then
			// 2, giving 2.
			if (nDistance < nBlocks) { nBlocks = nDistance; }
		}
		
		// With no players the marker stays -1 and this turns it into 0.
		return Math.max(nBlocks, 0);
	}

}
