/*
 * Range check on the block's overall light level from getLightLevel, passed with the block's world
 * to Matches; TestResult reads the level once and reports it with the match.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import org.bukkit.block.Block;
import org.w3c.dom.Element;

public class Light extends ValueRangeCondition implements BlockCondition {

	public Light(Element element) { super(element); }

	@Override
	public boolean Passes(Block block) { return Matches(block.getWorld(), block.getLightLevel()); }

	@Override
	public String TestResult(Block block) {
		int lightLevel = block.getLightLevel();
		return TestType(lightLevel, Matches(block.getWorld(), lightLevel));
	}
}
