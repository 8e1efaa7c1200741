/*
 * Checks a block's Y coordinate, its height, against a configured range, which may depend on the
 * block's world.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import org.bukkit.block.Block;
import org.w3c.dom.Element;

public class Y  extends ValueRangeCondition implements BlockCondition
{ 
    public Y(Element oXML) { super(oXML); } 
    
	@Override
	public boolean Passes(Block oBlock) 
	{
		return Matches(oBlock.getWorld(), oBlock.getY()); 
	}

	@Override
	public String TestResult(Block oBlock)
	{
		int nY = oBlock.getY();
		
		// The height is read once and used for both the message and the match.
		return TestType(nY, Matches(oBlock.getWorld(), nY));
	}
}
