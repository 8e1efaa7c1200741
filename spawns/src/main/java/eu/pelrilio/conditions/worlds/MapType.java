/*
 * Passes when the world's generator type, taken from world.getWorldType() as a string, equals one
 * of the slash-separated names in the element, ignoring case. It reports the observed name when
 * tested.
 */
package eu.pelrilio.conditions.worlds;

import eu.pelrilio.conditions.types.StringCondition;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.World;
import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class MapType extends StringCondition implements WorldCondition
{
	//--------------------------------------------------------------------------
	public MapType(Element element) throws XPathExpressionException
	{
		super(element);
	}
	//--------------------------------------------------------------------------
	@Override
	public boolean Passes(World world)
	{
    	return Matches(world.getWorldType().toString());
	}
	//--------------------------------------------------------------------------
	@Override
	public String TestResult(World world)
	{
		String s = world.getWorldType().toString();
    	// The string is computed once, so the report shows exactly the value that was matched.
    	return TestType(s, Matches(s));
	}
}
//------------------------------------------------------------------------------
