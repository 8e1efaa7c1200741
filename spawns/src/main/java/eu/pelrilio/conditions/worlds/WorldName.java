/*
 * Passes when the world's name equals one of the slash-separated names in the element, ignoring
 * case, and reports the actual name when tested.
 */
package eu.pelrilio.conditions.worlds;

import eu.pelrilio.conditions.types.StringCondition;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.World;
import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class WorldName extends StringCondition implements WorldCondition
{
	//--------------------------------------------------------------------------
	public WorldName(Element element) throws XPathExpressionException
	{
		super(element);
	}
	//--------------------------------------------------------------------------
	@Override
	public boolean Passes(World world)
	{
    	return Matches(world.getName());
	}
	//--------------------------------------------------------------------------
	@Override
	public String TestResult(World world)
	{
		String s = world.getName();
    	// For a world named world_nether and the text world/world_nether, the report ends with "->
    	// world_nether (passed)".
    	return TestType(s, Matches(s));
	}
}
//------------------------------------------------------------------------------
