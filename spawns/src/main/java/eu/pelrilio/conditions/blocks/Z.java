/*
 * Checks a block's Z coordinate against a configured range, which may depend on the block's world.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import org.bukkit.block.Block;
import org.w3c.dom.Element;

public class Z extends ValueRangeCondition implements BlockCondition   
{ 
    public Z(Element oXML) { super(oXML); } 
    
	@Override
	public boolean Passes(Block oBlock) 
	{
		return Matches(oBlock.getWorld(), oBlock.getZ()); 
	}

	@Override
	public String TestResult(Block oBlock)
	{
		int nZ = oBlock.getZ();
		
		// The coordinate is read once and used for both the message and the match.
		return TestType(nZ, Matches(oBlock.getWorld(), nZ));
	}
	
}
