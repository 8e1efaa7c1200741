/*
 * Builds a group of world checks from configuration elements and evaluates them against one world.
 * Fill upper-cases each element's local name, turns hyphens into underscores, maps the result onto
 * ConditionType and constructs the matching check. Passes combines the results with AND or OR,
 * depending on the AllMustPass flag passed to GroupedConditions. TestConditions and Debug walk the
 * same checks in insertion order.
 */
package eu.pelrilio.conditions.worlds;

import eu.pelrilio.conditions.ConditionParams;
import eu.pelrilio.conditions.GroupedConditions;
import eu.pelrilio.config.Debuggable;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class WorldConditions extends GroupedConditions implements Debuggable
{
	public enum ConditionType
	{
		MAP_TYPE,
		MOON_PHASE,
		RAINING,
		STORMY,
		WORLD_NAME,
		WORLD_TIME,
		WORLD_TYPE
	}
	//--------------------------------------------------------------------------
	private final Deque<WorldCondition> Conditions = new ArrayDeque<WorldCondition>();

	//--------------------------------------------------------------------------
	private WorldConditions(boolean allMustPass)
	{
		super(allMustPass);
	}
	//--------------------------------------------------------------------------
	public static WorldConditions Fill(Deque<Element> list, boolean allMustPass) throws XPathExpressionException
	{
		WorldConditions wc = new WorldConditions(allMustPass);
		for (Element el : list)
		{
			try
			{
				// For example, "moon-phase" becomes MOON_PHASE. Any IllegalArgumentException, such
				// as the one valueOf throws for a name outside the enum, skips only that element,
				// and parsing continues with the rest.
				switch (ConditionType.valueOf(el.getLocalName().toUpperCase().replaceAll("-", "_")))
				{
					case MAP_TYPE:
						wc.Conditions.add(new MapType(el));
						break;
					case MOON_PHASE:
						wc.Conditions.add(new MoonPhase(el));
						break;
					case RAINING:
						wc.Conditions.add(new Raining(el));
						break;
					case STORMY:
						wc.Conditions.add(new Stormy(el));
						break;
					case WORLD_NAME:
						wc.Conditions.add(new WorldName(el));
						break;
					case WORLD_TIME:
						wc.Conditions.add(new WorldTime(el));
						break;
					case WORLD_TYPE:
						wc.Conditions.add(new WorldType(el));
						break;
					default:
				}
			}
			catch (IllegalArgumentException e) {}
		}
		// Returns null rather than an empty group when no element produced a check, so callers
		// must handle null.
		return wc.Conditions.isEmpty() ? null : wc;
	}
	//--------------------------------------------------------------------------
	public boolean Passes(World world)
	{
		for (WorldCondition c : Conditions)
		{
			boolean b = c.Passes(world);
	    	// In AND mode the first failure decides false; in OR mode the first success decides
	    	// true.
	    	if (AllMustPass)
	    	{
	    		if (!b) return false;
	    	}
	    	else
	    	if (b) return true;
		}
		// Reached only when no check short-circuited: in AND mode all passed, and in OR mode none
		// passed.
		return AllMustPass;
	}
	//--------------------------------------------------------------------------
	@Override
	public void TestConditions(CommandSender sender, ConditionParams params)
	{
		// Each check is evaluated against params.World and sends its own report line.
		for (WorldCondition c : Conditions) sender.sendMessage(c.TestResult(params.World));
	}
	//--------------------------------------------------------------------------
	@Override
	public void Debug()
	{
		for (WorldCondition c : Conditions) c.Debug();
	}
}
//------------------------------------------------------------------------------
