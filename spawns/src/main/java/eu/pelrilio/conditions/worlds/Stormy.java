/*
 * Passes when the world's thundering flag equals the configured boolean. It reads isThundering,
 * whereas Raining reads hasStorm.
 */
package eu.pelrilio.conditions.worlds;

import eu.pelrilio.conditions.types.BoolCondition;

import org.bukkit.World;
import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class Stormy extends BoolCondition implements WorldCondition
{
	//--------------------------------------------------------------------------
	public Stormy(Element element)
	{
		super(element);
	}
	//--------------------------------------------------------------------------
	@Override
	public boolean Passes(World world)
	{
        return Matches(world.isThundering());
	}
	//--------------------------------------------------------------------------
	@Override
	public String TestResult(World world)
	{
		boolean b = world.isThundering();
		// Reading the flag once keeps the reported value and the tested value the same.
		return TestType(b, Matches(b));
	}
}
//------------------------------------------------------------------------------
