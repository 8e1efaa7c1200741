/*
 * Checks the current month against a configured range, with no world involved.
 */
package eu.pelrilio.conditions.general;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import java.util.Calendar;

import org.w3c.dom.Element;

public class Month extends ValueRangeCondition implements GeneralCondition 
{
    public Month(Element oXML) { super(oXML); } 
    
	@Override
	public boolean Passes()
	{
		// Calendar.MONTH counts from zero, so January is 0 and December is 11, and ranges for this
		// condition must use those values.
		return Matches(null, Calendar.getInstance().get(Calendar.MONTH));
	}

	@Override
	public String TestResult()
	{
		int nMonth = Calendar.getInstance().get(Calendar.MONTH);
		// The month is read once so the message and the match use the same value.
		return TestType(nMonth, Matches(null, nMonth));
	}
}
