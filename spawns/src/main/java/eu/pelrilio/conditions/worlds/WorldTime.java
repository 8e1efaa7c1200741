/*
 * Checks the world's time of day from getTime, narrowed to int, against the configured ranges.
 * When per-player is set, Matches first divides the value among the online players.
 */
package eu.pelrilio.conditions.worlds;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import org.bukkit.World;
import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class WorldTime extends ValueRangeCondition implements WorldCondition
{
	//--------------------------------------------------------------------------
	public WorldTime(Element element)
	{
		super(element);
	}
	//--------------------------------------------------------------------------
	@Override
	public boolean Passes(World world)
	{
    	// getTime returns a long; the cast keeps its low 32 bits, which is exact for any value
    	// within int range.
    	return Matches(world, (int)world.getTime());
	}
	//--------------------------------------------------------------------------
	@Override
	public String TestResult(World world)
	{
		int i = (int)world.getTime();
		return TestType(i, Matches(world, i));
	}
}
//------------------------------------------------------------------------------
