/*
 * Range check on the whole-block distance from a block to the nearest player in the same world.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.w3c.dom.Element;

public class BlocksFromPlayer extends ValueRangeCondition implements BlockCondition {

	public BlocksFromPlayer(Element element) { super(element); }

	@Override
	public boolean Passes(Block block) { return Matches(block.getWorld(), BlocksAway(block)); }

	@Override
	public String TestResult(Block block) {
		int blocksAway = BlocksAway(block);
		return TestType(blocksAway, Matches(block.getWorld(), blocksAway));
	}

	/**
	 * Starts at -1 and keeps the smallest truncated distance; a later player at 6.2 lowers 7 to 6,
	 * while one at 7.5 does not.
	 */
	private int BlocksAway(Block block) {
		int blocksAway = -1;
		double distance;
		for (Player p : block.getWorld().getPlayers()) {
			distance = p.getLocation().distance(block.getLocation());
			// -1 means "not yet set". Example: players at 7.9 and 12.3 blocks give 7.
			if (blocksAway == -1) blocksAway = (int)distance;
			if (distance < blocksAway) blocksAway = (int)distance;
		}
		// With no players in the world the -1 stays and is clamped to 0, so the block counts as
		// zero blocks away.
		return Math.max(blocksAway, 0);
	}
}
