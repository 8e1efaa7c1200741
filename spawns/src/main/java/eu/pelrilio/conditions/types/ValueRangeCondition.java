/*
 * Tests an integer world reading against one or more ranges written in the element text and
 * separated by slashes, and passes if any range contains it. With per-player enabled, the reading
 * is first divided by the number of online non-NPC players in the world, so the ranges describe a
 * share per player.
 */
package eu.pelrilio.conditions.types;

import eu.pelrilio.config.BoolValue;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.config.ValueRange;
import eu.pelrilio.helpers.DebugHelper;

import java.util.ArrayDeque;
import java.util.Deque;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class ValueRangeCondition extends Condition implements Debuggable
{
	private boolean PerPlayer = false;
	private final Deque<ValueRange> Values = new ArrayDeque<ValueRange>();

	//--------------------------------------------------------------------------
	public ValueRangeCondition(Element element)
	{
		super(element);
		// The attribute is optional; without it the raw reading is compared.
		if (element.hasAttribute("per-player")) PerPlayer = BoolValue.parseString(element.getAttribute("per-player"));
		for (String s : OrigValue.split("\\/")) Values.add(new ValueRange(s));
	}
	//--------------------------------------------------------------------------
	protected boolean Matches(World world, int orig)
	{
		if (PerPlayer && world != null)
		{
			int count = 0;
			for (Player p : world.getPlayers()) if (p.isOnline() && !p.hasMetadata("NPC")) count++;
			// Guards the division below: a world with no counted players is treated as having one,
			// so the reading is left unchanged.
			if (count == 0) count = 1;
			// Integer division truncates: a reading of 10 with 3 players becomes 3.
			orig /= count;
		}
		for (ValueRange vr : Values) if (Matches(vr, orig)) return true;
		return false;
	}
	//--------------------------------------------------------------------------
	private boolean Matches(ValueRange vr, int needed)
	{
		// A null bound is open: only Min means at least Min, only Max means at most Max, and when
		// both are set each bound is inclusive.
		if (vr.Min != null)
		{
			if (vr.Max != null) return needed >= vr.Min && needed <= vr.Max;
			return needed >= vr.Min;
		}
		return needed <= vr.Max;
	}
	//--------------------------------------------------------------------------
	@Override
	public void Debug()
	{
		DebugHelper.add(ConditionType + (PerPlayer ? " (per player)" : "") +": "+ OrigValue);
	}
}
//------------------------------------------------------------------------------
