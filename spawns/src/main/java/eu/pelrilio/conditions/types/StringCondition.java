/*
 * Matches a live string, ignoring case, against a set of alternatives taken from the element;
 * subclasses choose which world string to compare.
 */
package eu.pelrilio.conditions.types;

import eu.pelrilio.config.Debuggable;
import eu.pelrilio.helpers.ConfigHelper;
import eu.pelrilio.helpers.DebugHelper;

import java.util.Deque;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class StringCondition extends Condition implements Debuggable
{
	protected final Deque<String> Values;

	//--------------------------------------------------------------------------
	public StringCondition(Element element) throws XPathExpressionException
	{
		super(element);
		// The alternatives come from ConfigHelper.StringDeque with the regex \\/, a literal slash,
		// so text such as NORMAL/NETHER names two alternatives.
		Values = ConfigHelper.StringDeque(element, "\\/");
	}
	//--------------------------------------------------------------------------
	protected boolean Matches(String orig)
	{
		// Returns true at the first entry that is equal, ignoring case; an empty deque never
		// matches.
		for (String s : Values) if (s.equalsIgnoreCase(orig)) return true;
		return false;
	}
	//--------------------------------------------------------------------------
	@Override
	public void Debug()
	{
		DebugHelper.add(ConditionType +": "+ OrigValue);
	}
}
//------------------------------------------------------------------------------
