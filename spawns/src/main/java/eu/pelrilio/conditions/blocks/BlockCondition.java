/*
 * One block check: Passes gives the verdict, TestResult a readable report of it.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.config.Debuggable;

import org.bukkit.block.Block;

public interface BlockCondition extends Debuggable {
	public abstract boolean Passes(Block block);
	public abstract String TestResult(Block block);

}
