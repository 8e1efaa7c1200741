/*
 * Treats a block as outside when its sky light is above 12, which is 13 to 15 on Bukkit's 0 to 15
 * scale. It then checks that against the configured boolean.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.BoolCondition;

import org.bukkit.block.Block;
import org.w3c.dom.Element;

public class Outside extends BoolCondition implements BlockCondition 
{
    public Outside(Element oXML) { super(oXML); } 
    
	@Override
	public boolean Passes(Block oBlock) 
	{
		return Matches(oBlock.getLightFromSky() > 12); 
	}

	@Override
	public String TestResult(Block oBlock)
	{
		boolean bOutside = oBlock.getLightFromSky() > 12;
		
		// The same outside flag is both reported and matched, so the message always agrees with
		// the verdict.
		return TestType(bOutside, Matches(bOutside));
	}
}
