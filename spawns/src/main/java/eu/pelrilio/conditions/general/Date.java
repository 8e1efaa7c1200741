/*
 * Checks today's day of the month (1 to 31, from the JVM's default time zone and calendar) against
 * a configured range. No world is involved, so null is passed as the world.
 */
package eu.pelrilio.conditions.general;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import java.util.Calendar;

import org.w3c.dom.Element;

public class Date extends ValueRangeCondition implements GeneralCondition
{
    public Date(Element oXML) { super(oXML); } 
    
	@Override
	public boolean Passes()
	{
		return Matches(null, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public String TestResult()
	{
		int nDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// The day is read once so the message and the match use the same value.
		return TestType(nDay, Matches(null, nDay));
	}
}
