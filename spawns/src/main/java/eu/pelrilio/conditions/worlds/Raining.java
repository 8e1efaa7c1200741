/*
 * Passes when the world's storm flag from hasStorm equals the configured true or false value. When
 * tested, it reports the observed flag together with the outcome.
 */
package eu.pelrilio.conditions.worlds;

import eu.pelrilio.conditions.types.BoolCondition;

import org.bukkit.World;
import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class Raining extends BoolCondition implements WorldCondition
{
	//--------------------------------------------------------------------------
	public Raining(Element element)
	{
		super(element);
	}
	//--------------------------------------------------------------------------
	@Override
	public boolean Passes(World world)
	{
        return Matches(world.hasStorm());
	}
	//--------------------------------------------------------------------------
	@Override
	public String TestResult(World world)
	{
		boolean b = world.hasStorm();
		// TestType receives the raw flag, so an element named raining with text yes reports
		// "raining: yes -> true (passed)" while a storm is active.
		return TestType(b, Matches(b));
	}
}
//------------------------------------------------------------------------------
