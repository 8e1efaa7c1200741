/*
 * Builds the block category of a condition group from XML children and evaluates it against a
 * block. Fill maps each recognised child to one BlockCondition class, keeping XML order, and
 * returns null when none match so ConditionGroup skips the category. Passes combines the
 * conditions with the group's ALL or ANY flag, while TestConditions reports every condition
 * without stopping early.
 */
package eu.pelrilio.conditions.blocks;

import eu.pelrilio.conditions.ConditionParams;
import eu.pelrilio.conditions.GroupedConditions;
import eu.pelrilio.config.Debuggable;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.w3c.dom.Element;

public class BlockConditions extends GroupedConditions implements Debuggable {

	public enum ConditionType {BIOME, BLOCK, BLOCK_IS_SOLID, BLOCK_LIGHT, BLOCKS_FROM_PLAYER, BLOCKS_FROM_SPAWN,
			GROUND, GROUND_IS_SOLID, INSIDE, LIGHT, OUTSIDE, SKY_LIGHT,
			X, X_BLOCKS_FROM_PLAYER, Y, Y_BLOCKS_FROM_PLAYER, Z, Z_BLOCKS_FROM_PLAYER}


	private final Deque<BlockCondition> Conditions = new ArrayDeque<BlockCondition>();

	/**
	 * Private so instances come only from Fill.
	 */
	private BlockConditions(boolean allMustPass) { super(allMustPass); }

	// fills config from XML
	public static BlockConditions Fill(Deque<Element> list, boolean allMustPass) throws XPathExpressionException {
		BlockConditions bc = new BlockConditions(allMustPass);
		for (Element el : list) {
			try {
				// The name is upper-cased with hyphens turned to underscores, e.g. block-light
				// becomes BLOCK_LIGHT.
				switch(ConditionType.valueOf(el.getLocalName().toUpperCase().replaceAll("-", "_"))) {
				case BIOME: bc.Conditions.add(new Biome(el)); break;
				case BLOCK: bc.Conditions.add(new BlockType(el)); break;
				case BLOCK_IS_SOLID: bc.Conditions.add(new BlockIsSolid(el)); break;
				case BLOCK_LIGHT: bc.Conditions.add(new BlockLight(el)); break;
				case BLOCKS_FROM_PLAYER: bc.Conditions.add(new BlocksFromPlayer(el)); break;
				case BLOCKS_FROM_SPAWN: bc.Conditions.add(new BlocksFromSpawn(el)); break;
				case GROUND: bc.Conditions.add(new GroundType(el)); break;
				case GROUND_IS_SOLID: bc.Conditions.add(new GroundIsSolid(el)); break;
				case INSIDE: bc.Conditions.add(new Inside(el)); break;
				case LIGHT: bc.Conditions.add(new Light(el)); break;
				case OUTSIDE: bc.Conditions.add(new Outside(el)); break;
				case SKY_LIGHT: bc.Conditions.add(new Skylight(el)); break;
				case X: bc.Conditions.add(new X(el)); break;
				case X_BLOCKS_FROM_PLAYER: bc.Conditions.add(new XBlocksFromPlayer(el)); break;
				case Y: bc.Conditions.add(new Y(el)); break;
				case Y_BLOCKS_FROM_PLAYER: bc.Conditions.add(new YBlocksFromPlayer(el)); break;
				case Z: bc.Conditions.add(new Z(el)); break;
				case Z_BLOCKS_FROM_PLAYER: bc.Conditions.add(new ZBlocksFromPlayer(el)); break;
				}
			}
			catch (IllegalArgumentException e) { }
		}

		// An empty result becomes null so the group does not demand a block for this category.
		return bc.Conditions.isEmpty() ? null : bc;
	}

	public boolean Passes(Block block) {
		for (BlockCondition c : Conditions) {
			boolean passed = c.Passes(block);
			// Under ALL the first failure decides, under ANY the first success; later conditions
			// are not evaluated.
			if (AllMustPass) { if (!passed) return false; }
			else { if (passed) return true; }
		}
		// Reached when no condition settled it: true if all passed under ALL, false if none passed
		// under ANY.
		return AllMustPass;
	}

	@Override
	public void TestConditions(CommandSender sender, ConditionParams params) {
		for (BlockCondition c : Conditions) sender.sendMessage(c.TestResult(params.Block));
	}

	@Override
	public void Debug() { for (BlockCondition c : Conditions) c.Debug(); }

}
