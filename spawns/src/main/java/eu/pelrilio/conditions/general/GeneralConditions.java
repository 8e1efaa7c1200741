/*
 * Builds, from a list of XML elements, a group of conditions that do not depend on any block or
 * mob, and evaluates them together. Fill is the only way to create a group. It turns each element
 * into a Date, Month or Percent condition. Passes combines their results as all-must-pass or
 * any-may-pass, depending on the flag given to Fill. TestConditions sends one result line per
 * condition, and Debug dumps each condition.
 */
package eu.pelrilio.conditions.general;

import eu.pelrilio.conditions.ConditionParams;
import eu.pelrilio.conditions.GroupedConditions;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.helpers.DebugHelper;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.command.CommandSender;
import org.w3c.dom.Element;

public class GeneralConditions extends GroupedConditions implements Debuggable
{
	public enum ConditionType 
	{ 
		DATE,
		MONTH,
		PERCENT
	}
    
	private final Deque<GeneralCondition> Conditions = new ArrayDeque<GeneralCondition>();
	
	private GeneralConditions(boolean bAllMustPass) { super(bAllMustPass ); }
	
	public static GeneralConditions Fill(Deque<Element> oConditions, boolean bAllMustPass)  throws XPathExpressionException
	{
		GeneralConditions oGeneralConditions = new GeneralConditions(bAllMustPass);
		
		for(Element oCondition : oConditions)
		{
			try
			{
				// An element name such as "date" or "percent" is uppercased, with hyphens turned
				// into underscores, and becomes a ConditionType. An unknown name makes valueOf
				// throw IllegalArgumentException. That case is handled by the second catch, which
				// skips the element without a message.
				switch(ConditionType.valueOf(oCondition.getLocalName().toUpperCase().replaceAll("-", "_")))
				{
				    case DATE: 
				    {	    	
				    	// A number that fails to parse throws NumberFormatException. That
				    	// exception is a subclass of IllegalArgumentException, so it must be
				    	// caught before it to get the error message.
				    	oGeneralConditions.Conditions.add(new Date(oCondition));
				    	break;
				    }
				    case MONTH:
				    {	    	
				    	oGeneralConditions.Conditions.add(new Month(oCondition));
				    	break;
				    }
				    case PERCENT:
				    {	    	
				    	oGeneralConditions.Conditions.add(new Percent(oCondition));
				    	break;
				    }
				}
			}
			catch(NumberFormatException e)
			{
				// A known condition with a value that is not a number
				DebugHelper.error("Bad " + oCondition.getLocalName() + ": " + oCondition.getTextContent());
			}
			catch(IllegalArgumentException e)
			{
				// An invalid condition node was found
			}
		}
		
		// When no element yields a condition, the result is null rather than an empty group, so
		// callers have to check for null.
		return (oGeneralConditions.Conditions.isEmpty()) ? null  : oGeneralConditions;
	}
	
    public boolean Passes()
    {
		for(GeneralCondition oCondition : Conditions)
		{
			boolean bPasses = oCondition.Passes();

			// In all-must-pass mode the first failure ends the loop. Otherwise the first pass
			// does, and later conditions are not evaluated, which matters for random conditions.
			if (AllMustPass) 
			{ 
				if (!bPasses) { return false; } 
			}
			else
			{
				if (bPasses) { return true; }
			}
		}
		
		// Reached only when nothing ended the loop early. In all-must-pass mode every condition
		// passed, and in the other mode none did.
		return AllMustPass;
    }

	@Override
	public void TestConditions(CommandSender oTarget, ConditionParams oConditionParams)
	{
		for(GeneralCondition oCondition : Conditions)
		{
			// The parameters are ignored, since general conditions need no block or mob.
			oTarget.sendMessage(oCondition.TestResult());
		}
	}

	@Override
	public void Debug() 
	{
		for(GeneralCondition oCondition : Conditions)
		{
			oCondition.Debug();
		}
	}
}
