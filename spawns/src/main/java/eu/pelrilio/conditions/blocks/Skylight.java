/*
 * Checks a block's sky light level (0 to 15) against a configured range, which may depend on the
 * block's world.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import org.bukkit.block.Block;
import org.w3c.dom.Element;

public class Skylight extends ValueRangeCondition implements BlockCondition   
{ 
    public Skylight(Element oXML) { super(oXML); } 
    
	@Override
	public boolean Passes(Block oBlock) 
	{
		return Matches(oBlock.getWorld(), oBlock.getLightFromSky());
	}

	@Override
	public String TestResult(Block oBlock)
	{
		int nSkyLight = oBlock.getLightFromSky();
		
		// The light is read once, so the value shown in the test message is exactly the one that
		// was matched.
		return TestType(nSkyLight, Matches(oBlock.getWorld(), nSkyLight));
	}
	
}
