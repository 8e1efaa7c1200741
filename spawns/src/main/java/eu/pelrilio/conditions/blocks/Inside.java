/*
 * Treats a block as inside when its sky light is below 13, e.g. 12 is inside and 15 is not, and
 * compares that with the configured boolean.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.BoolCondition;

import org.bukkit.block.Block;
import org.w3c.dom.Element;

public class Inside extends BoolCondition implements BlockCondition {

	public Inside(Element element) { super(element); }

	@Override
	public boolean Passes(Block block) { return Matches(block.getLightFromSky() < 13); }

	@Override
	public String TestResult(Block block) {
		boolean inside = block.getLightFromSky() < 13;
		return TestType(inside, Matches(inside));
	}
}
