/*
 * Holds a configured yes/no setting that can also be random. The static get looks for a child
 * element for the key, falls back to a default string when there is none, and returns an empty
 * value when there is no default either. Callers read the setting with value, which can also
 * return null through the empty-chance in ConfigBase, or with defaultValue, which substitutes the
 * given default only when the setting is absent.
 */
package eu.pelrilio.config;

import eu.pelrilio.helpers.ConfigHelper;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.RandomHelper;
import eu.pelrilio.helpers.XmlHelper;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;

public class BoolValue extends ConfigBase implements Debuggable
{
	public static <E extends Enum> BoolValue get(E configString, Element element) throws XPathExpressionException
	{
		Element el = XmlHelper.Single(configString, element);
		if (el == null)
		{
			String s = ConfigHelper.Default(configString);
			// With no element and no default, the no-argument constructor marks the value empty.
			if (s == null) return new BoolValue();
			// A default string is parsed with parseString and carries no empty-chance, because
			// only the element constructor reads that attribute.
			return new BoolValue(configString, s);
		}
		return new BoolValue(configString, el);
	}
	//--------------------------------------------------------------------------
	public enum ConfigString
	{
		FALSE,
		NO,
		RANDOM,
		TRUE,
		YES
	}
	//--------------------------------------------------------------------------
	private Boolean Value;

	//--------------------------------------------------------------------------
	protected BoolValue() {}
	//--------------------------------------------------------------------------
	protected <E extends Enum> BoolValue(E configString, String value)
	{
		super(configString);
		Value = parseString(value);
	}
    //--------------------------------------------------------------------------
	public BoolValue(String configString, String value)
	{
		super(configString);
		Value = parseString(value);
	}
	//--------------------------------------------------------------------------
	protected <E extends Enum> BoolValue(E configString, Element element)
	{
		super(configString, element);
		// Text other than true, yes, false or no leaves Value null, and value and defaultValue
		// treat null as a random choice on each call, so RANDOM needs no case of its own.
		switch (element.getTextContent().toUpperCase())
		{
			case "TRUE":
			case "YES":
				Value = true;
				break;
			case "FALSE":
			case "NO":
				Value = false;
				break;
			default: return;
		}
	}
	//--------------------------------------------------------------------------
	public boolean defaultValue(boolean def)
	{
		if (empty) return def;
		// A null Value means random, so successive calls can return different answers.
		if (Value == null) return RandomHelper.Bool();
		return Value;
	}
	//--------------------------------------------------------------------------
	public Boolean value()
	{
		// Returns null when the setting is unset, or when the empty-chance draw in canUse rejects
		// this call.
		if (empty || !canUse()) return null;
		if (Value == null) return RandomHelper.Bool();
		return Value;
	}
	//--------------------------------------------------------------------------
	public static Boolean parseString(String value)
	{
		// Comparison is case-insensitive; any other text, including RANDOM, gives null.
		switch (value.toUpperCase())
		{
			case "FALSE":
			case "NO":
				return false;
			case "TRUE":
			case "YES":
				return true;
			default: return null;
		}
	}
	//--------------------------------------------------------------------------
	@Override
	public void Debug()
	{
		if (empty) return;
		// A null Value prints as RANDOM, so any text that did not parse also shows as RANDOM.
		DebugHelper.add(configString.replaceAll("_", "-") +": "+ (Value == null ? "RANDOM" : Value));
	}
}
//------------------------------------------------------------------------------
