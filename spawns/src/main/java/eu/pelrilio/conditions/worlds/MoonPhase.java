/*
 * Condition on a phase index derived from the world's full time: the time is divided by 24000 and
 * reduced modulo 8, which gives 0 to 7, and that index is checked against the configured ranges.
 */
package eu.pelrilio.conditions.worlds;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import org.bukkit.World;
import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class MoonPhase extends ValueRangeCondition implements WorldCondition
{
	//--------------------------------------------------------------------------
	public MoonPhase(Element element)
	{
		super(element);
	}
	//--------------------------------------------------------------------------
	@Override
	public boolean Passes(World world)
	{
    	// Integer division happens before the modulo: full time 50000 gives 2, and 200000 gives 8
    	// % 8 = 0.
    	return Matches(world, (int)(world.getFullTime() / 24000 % 8));
	}
	//--------------------------------------------------------------------------
	@Override
	public String TestResult(World world)
	{
		int i = (int)(world.getFullTime() / 24000 % 8);
		return TestType(i, Matches(world, i));
	}
}
//------------------------------------------------------------------------------
