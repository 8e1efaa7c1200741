/*
 * Matches the material name of the block directly below the given one against the configured
 * strings; TestResult reads the name once and reports it with whether it matched.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.StringCondition;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.w3c.dom.Element;

public class GroundType extends StringCondition implements BlockCondition {

	public GroundType(Element element) throws XPathExpressionException { super(element); }

	@Override
	public boolean Passes(Block block) { return Matches(block.getRelative(BlockFace.DOWN).getType().toString()); }

	@Override
	public String TestResult(Block block) {
		String type = block.getRelative(BlockFace.DOWN).getType().toString();
		return TestType(type, Matches(type));
	}
}
