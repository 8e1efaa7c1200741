/*
 * Matches the block's material name, as given by its toString, against the configured strings;
 * TestResult reports the name and whether it matched.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.StringCondition;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.block.Block;
import org.w3c.dom.Element;

public class BlockType extends StringCondition implements BlockCondition {

	public BlockType(Element element) throws XPathExpressionException { super(element); }

	@Override
	public boolean Passes(Block block) { return Matches(block.getType().toString()); }

	@Override
	public String TestResult(Block block) {
		String type = block.getType().toString();
		return TestType(type, Matches(type));
	}
}
