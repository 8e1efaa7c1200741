/*
 * Reads a group of conditions from an XML element and checks them against a ConditionParams. The
 * constructor reads the all-must-pass flag, then hands one child list to each category's Fill,
 * giving each the same flag for combining its own conditions. PassesAllConditions walks the
 * categories in a fixed order (block, general, mob, player, timer, world) and stops once the
 * outcome is settled.
 */
package eu.pelrilio.conditions;

import eu.pelrilio.conditions.blocks.BlockConditions;
import eu.pelrilio.conditions.general.GeneralConditions;
import eu.pelrilio.conditions.mobs.MobConditions;
import eu.pelrilio.conditions.players.PlayerConditions;
import eu.pelrilio.conditions.timers.TimerConditions;
import eu.pelrilio.conditions.worlds.WorldConditions;
import eu.pelrilio.config.BoolValue;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.helpers.XmlHelper;

import java.util.Deque;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;

public class ConditionGroup implements Debuggable {

	public enum ConfigString {ALL_MUST_PASS}

	protected BlockConditions BlockChecks;
	protected GeneralConditions GeneralChecks;
	protected MobConditions MobChecks;
	protected PlayerConditions PlayerChecks;
	protected TimerConditions TimerChecks;
	protected WorldConditions WorldChecks;
	/**
	 * True means every present category must pass, false means one passing category is enough; it
	 * is true when the attribute is absent.
	 */
	protected boolean AllMustPass;

	// fills config from XML
	public ConditionGroup(Element element) throws XPathExpressionException {
		String allMustPassText = XmlHelper.Attribute(ConfigString.ALL_MUST_PASS, element);
		AllMustPass = allMustPassText == null ? true : BoolValue.parseString(allMustPassText);
		Deque<Element> list = XmlHelper.Children(element);
		// Each Fill receives the same list and flag, so the categories sort the children among
		// themselves; a category left null is skipped both in checks and in Debug.
		BlockChecks = BlockConditions.Fill(list, AllMustPass);
		GeneralChecks = GeneralConditions.Fill(list, AllMustPass);
		MobChecks = MobConditions.Fill(list, AllMustPass);
		PlayerChecks = PlayerConditions.Fill(list, AllMustPass);
		TimerChecks = TimerConditions.Fill(list, AllMustPass);
		WorldChecks = WorldConditions.Fill(list, AllMustPass);
	}



	// checks each type of condition in turn, and exits as soon as the result is known
	public boolean PassesAllConditions(ConditionParams params) {
		if (BlockChecks != null) {
			// A block category with no block in the params fails the group outright under either
			// flag; the mob, player and world checks below do the same.
			if (params.Block == null) return false;
			if (ExitEarly(BlockChecks.Passes(params.Block))) return !AllMustPass;
		}
		if (GeneralChecks != null && ExitEarly(GeneralChecks.Passes())) return !AllMustPass;
		if (MobChecks != null) {
			if (params.Mob == null) return false;
			if (ExitEarly(MobChecks.Passes(params.Mob))) return !AllMustPass;
		}
		if (PlayerChecks != null) {
			if (params.Player == null) return false;
			if (ExitEarly(PlayerChecks.Passes(params.Player))) return !AllMustPass;
		}
		if (TimerChecks != null) if (ExitEarly(TimerChecks.Passes(params))) return !AllMustPass;
		if (WorldChecks != null) {
			if (params.World == null) return false;
			if (ExitEarly(WorldChecks.Passes(params.World))) return !AllMustPass;
		}
		// Reached only if nothing settled the result: under ALL every present category passed,
		// under ANY none did; with no categories the flag itself is returned.
		return AllMustPass;
	}

	// if operator is ALL, and a condition has failed, return false
	// if operator is ANY, and a condition has succeeded, return true
	private boolean ExitEarly(boolean result) {
		return AllMustPass && !result || !AllMustPass && result;
	}

	@Override
	public void Debug() {
		if (BlockChecks != null) BlockChecks.Debug();
		if (GeneralChecks != null) GeneralChecks.Debug();
		if (MobChecks != null) MobChecks.Debug();
		if (PlayerChecks != null) PlayerChecks.Debug();
		if (TimerChecks != null) TimerChecks.Debug();
		if (WorldChecks != null) WorldChecks.Debug();
	}
}
