/*
 * Checks a block's X coordinate against a configured range, which may depend on the block's world.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import org.bukkit.block.Block;
import org.w3c.dom.Element;

public class X extends ValueRangeCondition implements BlockCondition   
{ 
    public X(Element oXML) { super(oXML); } 
    
	@Override
	public boolean Passes(Block oBlock) 
	{
		return Matches(oBlock.getWorld(), oBlock.getX()); 
	}

	@Override
	public String TestResult(Block oBlock)
	{
		int nX = oBlock.getX();
		
		// The coordinate is read once and used for both the message and the match.
		return TestType(nX, Matches(oBlock.getWorld(), nX));
	}
}
