/*
 * A random chance condition: it passes when a fresh roll from RandomHelper does not exceed the
 * configured percentage.
 */
package eu.pelrilio.conditions.general;

import eu.pelrilio.conditions.types.Condition;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.RandomHelper;

import org.w3c.dom.Element;

public class Percent extends Condition implements GeneralCondition
{	
	/**
	 * The configured percentage divided by 100, for example 25 becomes 0.25.
	 */
	double Value;

    public Percent(Element oXML)
    {
    	super(oXML);
    	// Text that is not a number throws NumberFormatException here, which
    	// GeneralConditions.Fill reports as a bad value.
    	Value = Double.parseDouble(oXML.getTextContent()) / 100d;
    }
    
	@Override
	public boolean Passes()
	{
		// With a Value of 0.25, a roll of 0.2 passes and a roll of 0.3 fails. Each call rolls
		// again.
		return (Value >= RandomHelper.Double());
	}
	
	@Override
	public String TestResult()
	{
		// The test makes its own roll, so its verdict may differ from what a later Passes call
		// returns.
		double dRoll = RandomHelper.Double();
		return TestType(dRoll, (Value >= dRoll));
	}

	@Override
	public void Debug() { DebugHelper.add(ConditionType + ": " + Value); }
}
