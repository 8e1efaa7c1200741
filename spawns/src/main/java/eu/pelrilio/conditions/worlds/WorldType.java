/*
 * Matches the world's environment name, taken from getEnvironment as a string, against the
 * slash-separated names in the element, ignoring case, so text such as NORMAL/NETHER passes for
 * either environment. It compares the environment, while MapType compares the generator type.
 */
package eu.pelrilio.conditions.worlds;

import eu.pelrilio.conditions.types.StringCondition;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.World;
import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class WorldType extends StringCondition implements WorldCondition
{
	//--------------------------------------------------------------------------
	public WorldType(Element element) throws XPathExpressionException
	{
		super(element);
	}
	//--------------------------------------------------------------------------
	@Override
	public boolean Passes(World world)
	{
    	return Matches(world.getEnvironment().toString());
	}
	//--------------------------------------------------------------------------
	@Override
	public String TestResult(World world)
	{
		String s = world.getEnvironment().toString();
    	return TestType(s, Matches(s));
	}
}
//------------------------------------------------------------------------------
