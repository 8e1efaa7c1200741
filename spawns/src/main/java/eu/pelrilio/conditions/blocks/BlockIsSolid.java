/*
 * Compares whether the block's material is solid against the configured boolean; TestResult
 * computes that value once and reports it with the match.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.BoolCondition;

import org.bukkit.block.Block;
import org.w3c.dom.Element;

public class BlockIsSolid extends BoolCondition implements BlockCondition {

	public BlockIsSolid(Element element) { super(element); }

	@Override
	public boolean Passes(Block block) { return Matches(block.getType().isSolid()); }

	@Override
	public String TestResult(Block block) {
		boolean solid = block.getType().isSolid();
		return TestType(solid, Matches(solid));
	}
}
