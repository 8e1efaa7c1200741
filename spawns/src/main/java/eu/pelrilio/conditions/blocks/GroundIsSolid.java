/*
 * Compares whether the block directly below the given one is solid against the configured boolean,
 * the ground counterpart of BlockIsSolid; TestResult reports that value and the match.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.BoolCondition;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.w3c.dom.Element;

public class GroundIsSolid extends BoolCondition implements BlockCondition {

	public GroundIsSolid(Element element) { super(element); }

	@Override
	public boolean Passes(Block block) { return Matches(block.getRelative(BlockFace.DOWN).getType().isSolid()); }

	@Override
	public String TestResult(Block block) {
		boolean solid = block.getRelative(BlockFace.DOWN).getType().isSolid();
		return TestType(solid, Matches(solid));
	}
}
