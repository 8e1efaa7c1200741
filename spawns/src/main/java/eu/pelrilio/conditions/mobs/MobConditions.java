/*
 * Builds a group of mob conditions from XML elements and evaluates them against one living entity.
 * Currently only a mob-type check is recognised. Passes combines results as all-must-pass or
 * any-may-pass, depending on the flag given to Fill. TestConditions reports each condition for the
 * mob stored in the given ConditionParams.
 */
package eu.pelrilio.conditions.mobs;

import eu.pelrilio.conditions.ConditionParams;
import eu.pelrilio.conditions.GroupedConditions;
import eu.pelrilio.config.Debuggable;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.w3c.dom.Element;

public class MobConditions extends GroupedConditions implements Debuggable
{
	public enum ConditionType 
	{ 
		MOB_TYPE
	}

	
	private final Deque<MobCondition> Conditions = new ArrayDeque<MobCondition>();
	
	private MobConditions(boolean bAllMustPass) { super(bAllMustPass ); }
	
	public static MobConditions Fill(Deque<Element> oConditions, boolean bAllMustPass)  throws XPathExpressionException
	{
		MobConditions oMobConditions = new MobConditions(bAllMustPass);
		
		for(Element oCondition : oConditions)
		{
			try
			{
				// Names are mapped the same way as for general conditions. An unknown name throws
				// IllegalArgumentException and is skipped without a message.
				switch(ConditionType.valueOf(oCondition.getLocalName().toUpperCase().replaceAll("-", "_")))
				{
				    case MOB_TYPE: 
				    {	    	
				    	// An XPathExpressionException from the MobType constructor is not caught
				    	// here and leaves Fill.
				    	oMobConditions.Conditions.add(new MobType(oCondition));
				    	break;
				    }
				}
			}
			catch(IllegalArgumentException e)
			{
				// An invalid condition node was found
			}
		}
		
		// When no element yields a condition the result is null, so callers must check for it.
		return (oMobConditions.Conditions.isEmpty()) ? null  : oMobConditions;
	}
	
    public boolean Passes(LivingEntity oMob)
    {
		for(MobCondition oCondition : Conditions)
		{
			boolean bPasses = oCondition.Passes(oMob);

			// Stops at the first failure in all-must-pass mode, or at the first pass otherwise.
			if (AllMustPass) 
			{ 
				if (!bPasses) { return false; } 
			}
			else
			{
				if (bPasses) { return true; }
			}
		}
		
		// Reached only when no condition ended the loop early.
		return AllMustPass;
    }

	@Override
	public void TestConditions(CommandSender oTarget, ConditionParams oConditionParams)
	{
		for(MobCondition oCondition : Conditions)
		{
			// Uses the mob held in the parameters, which must be set for this test.
			oTarget.sendMessage(oCondition.TestResult(oConditionParams.Mob));
		}
	}

	@Override
	public void Debug() 
	{
		for(MobCondition oCondition : Conditions)
		{
			oCondition.Debug();
		}
	}
}
