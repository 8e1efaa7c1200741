/*
 * Range check on the distance from a block to its world's spawn location, rounded with Math.rint,
 * which takes the nearest integer and sends halves to the even one: 10.5 gives 10, 11.5 gives 12.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import org.bukkit.block.Block;
import org.w3c.dom.Element;

public class BlocksFromSpawn extends ValueRangeCondition implements BlockCondition {

	public BlocksFromSpawn(Element element) { super(element); }

	@Override
	public boolean Passes(Block block) {
		return Matches(block.getWorld(), (int) Math.rint(block.getLocation().distance(block.getWorld().getSpawnLocation())));
	}

	@Override
	public String TestResult(Block block) {
		int blocksAway = (int) Math.rint(block.getLocation().distance(block.getWorld().getSpawnLocation()));
		return TestType(blocksAway, Matches(block.getWorld(), blocksAway));
	}
}
