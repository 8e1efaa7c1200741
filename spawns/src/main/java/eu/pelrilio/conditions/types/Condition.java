/*
 * Base for configuration conditions: it keeps the element's local name as the condition type and
 * its raw text, which subclasses parse and TestType formats into a one-line report.
 */
package eu.pelrilio.conditions.types;

import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class Condition
{
	protected final String ConditionType;
	protected final String OrigValue;

	//--------------------------------------------------------------------------
	public Condition(Element element)
	{
		ConditionType = element.getLocalName();
		OrigValue = element.getTextContent();
	}
	//--------------------------------------------------------------------------
	protected String TestType(Object actualValue, Boolean passed)
	{
		// For example, type raining, text yes, observed false and a failed test give "raining: yes
		// -> false (failed)".
		return ConditionType +": "+ OrigValue +" -> "+ actualValue +" ("+ (passed ? "passed":"failed") +")";
	}
}
//------------------------------------------------------------------------------
