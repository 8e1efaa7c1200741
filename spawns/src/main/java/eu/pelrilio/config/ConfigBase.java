/*
 * Shared state for configuration values: the key string used in debug output, an empty flag set
 * only by the no-argument constructor, and an optional empty-chance read from the element.
 * Subclasses call canUse to decide, on each read, whether the value applies.
 */
package eu.pelrilio.config;

import eu.pelrilio.helpers.RandomHelper;
import eu.pelrilio.helpers.XmlHelper;

import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class ConfigBase
{
	protected Double emptyChance;
	
	public boolean empty = false;
	protected String configString;
	
	//--------------------------------------------------------------------------
	public ConfigBase()
	{
		empty = true;
	}
	//--------------------------------------------------------------------------
	public ConfigBase(String configString)
	{
		this.configString = configString;
	}
	//--------------------------------------------------------------------------
	public <E extends Enum> ConfigBase(E configString)
	{
		this.configString = configString.toString();
	}
	//--------------------------------------------------------------------------
	public <E extends Enum> ConfigBase(E configString, Element element)
	{
		this.configString = configString.toString();

		String s = XmlHelper.Attribute("empty-chance", element);
		// The attribute is a percentage: 25 becomes 0.25. Non-numeric text throws
		// NumberFormatException.
		if (s != null) emptyChance = Double.parseDouble(s) / 100;
	}
	//--------------------------------------------------------------------------
	protected boolean canUse()
	{
		// Without an empty-chance every read is usable; otherwise a fresh random draw must exceed
		// the fraction, so the result can change from call to call.
		return emptyChance == null || RandomHelper.Double() > emptyChance;
	}
}
//------------------------------------------------------------------------------
