/*
 * Checks a boolean world property against the true/yes or false/no text of a configuration
 * element. Subclasses read the live flag and pass it to Matches, and Debug logs the element name
 * with the expected value.
 */
package eu.pelrilio.conditions.types;

import eu.pelrilio.config.BoolValue;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.helpers.DebugHelper;

import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class BoolCondition extends Condition implements Debuggable
{
	private final boolean Value;

	//--------------------------------------------------------------------------
	public BoolCondition(Element element)
	{
		super(element);
		// The text goes through BoolValue.parseString, so the match is case-insensitive and
		// accepts YES/NO as well as TRUE/FALSE.
		Value = BoolValue.parseString(element.getTextContent());
	}
	//--------------------------------------------------------------------------
	public boolean Matches(boolean orig)
	{
		return orig == Value;
	}
	//--------------------------------------------------------------------------
	@Override
	public void Debug()
	{
		DebugHelper.add(ConditionType +": "+ Value);
	}
}
//------------------------------------------------------------------------------
