/*
 * Holds a configured text setting, looked up as a child element or a default string like the other
 * value types, and resolved to an enum constant by enumChoice. Element text is trimmed, while a
 * default is stored exactly as given. Debug prints the key with hyphens in place of underscores.
 */
package eu.pelrilio.config;

import eu.pelrilio.helpers.ConfigHelper;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.RandomHelper;
import eu.pelrilio.helpers.XmlHelper;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class StringValue extends ConfigBase implements Debuggable
{
	public static <E extends Enum> StringValue get(E configString, Element element) throws XPathExpressionException
	{
		Element el = XmlHelper.Single(configString, element);
		if (el == null)
		{
			String s = ConfigHelper.Default(configString);
			// With no element and no default, value stays null and the instance is marked empty.
			if (s == null) return new StringValue();
			return new StringValue(configString, s);
		}
		return new StringValue(configString, el);
	}
	//--------------------------------------------------------------------------
	public String value = null;

	//--------------------------------------------------------------------------
	protected StringValue() {}
	//--------------------------------------------------------------------------
	public <E extends Enum> StringValue(E configString, String value) throws XPathExpressionException
	{
		super(configString);
		this.value = value;
	}
	//--------------------------------------------------------------------------
	protected <E extends Enum> StringValue(E configString, Element element) throws XPathExpressionException
	{
		super(configString, element);
		value = element.getTextContent().trim();
	}
	//--------------------------------------------------------------------------
	public <E extends Enum<E>> E enumChoice(Class<E> enumSet) throws NoSuchFieldException
	{
		// The text "random", in any case, picks a constant of the enum by index, so successive
		// calls can return different constants.
		if ("random".equalsIgnoreCase(value)) return enumSet.getEnumConstants()[RandomHelper.Int(enumSet.getEnumConstants().length)];
		// Any other text is upper-cased and must then name a constant exactly, so "fast" resolves
		// to FAST; unknown text makes valueOf throw IllegalArgumentException.
		return Enum.valueOf(enumSet, value.toUpperCase());
	}
	//--------------------------------------------------------------------------
	@Override
	public void Debug()
	{
		if (empty) return;
		DebugHelper.add(configString.replaceAll("_", "-") +": "+ value);
	}
}
//------------------------------------------------------------------------------
