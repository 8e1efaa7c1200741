/*
 * Range check on the light reaching a block from nearby light-emitting blocks, passed with the
 * block's world to Matches.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import org.bukkit.block.Block;
import org.w3c.dom.Element;

public class BlockLight extends ValueRangeCondition implements BlockCondition {

	public BlockLight(Element element) { super(element); }

	@Override
	public boolean Passes(Block block) {
		try { return Matches(block.getWorld(), block.getLightFromBlocks()); }
		catch (ArrayIndexOutOfBoundsException e) {
			System.out.println("Bad block-light at "+block.getX()+":"+block.getY()+":"+block.getZ()+", "+block.getType());
			return false;
		}
	}

	@Override
	public String TestResult(Block block) {
		// Like Passes, an index error counts as a fail.
		try {
			int lightLevel = block.getLightFromBlocks();
			return TestType(lightLevel, Matches(block.getWorld(), lightLevel));
		}
		catch (ArrayIndexOutOfBoundsException e) { return TestType("bad block-light", false); }
	}
}
