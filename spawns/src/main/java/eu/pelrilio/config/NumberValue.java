/*
 * Holds a configured number that is either a fixed value or a range written as a:b or a..b,
 * optionally scaled by the number of players in a world. The static get follows the same lookup as
 * the other value types: a child element first, then a default string, then an empty value.
 * getValue draws a random point between min and max on each call, intValue rounds that point, and
 * passes checks an integer against the bounds. Only the element constructor reads the per-player
 * attribute.
 */
package eu.pelrilio.config;

import eu.pelrilio.helpers.ConfigHelper;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.RandomHelper;
import eu.pelrilio.helpers.XmlHelper;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.World;
import org.w3c.dom.Element;

//------------------------------------------------------------------------------
public class NumberValue extends ConfigBase implements Debuggable
{
	public static <E extends Enum> NumberValue get(E configString, Element element) throws XPathExpressionException
	{
		Element el = XmlHelper.Single(configString, element);
		if (el == null)
		{
			String s = ConfigHelper.Default(configString);
			if (s == null) return new NumberValue();
			return new NumberValue(configString, s);
		}
		return new NumberValue(configString, el);
	}
	//--------------------------------------------------------------------------
	public enum ConfigString
	{
		PER_PLAYER
	}
	//--------------------------------------------------------------------------
	private Double min;
	public Double max;
	private Double perPlayer;
	
	//--------------------------------------------------------------------------
	protected NumberValue() {}
	//--------------------------------------------------------------------------
	protected <E extends Enum> NumberValue(E configString, String value)
	{
		super(configString);
		setup(value);
	}
	//--------------------------------------------------------------------------
	protected <E extends Enum> NumberValue(E configString, Element element)
	{
		super(configString, element);

		// The per-player attribute is a multiplier that getValue applies together with the world's
		// player count.
		String pp = XmlHelper.Attribute(ConfigString.PER_PLAYER, element);
		if (pp != null) perPlayer = Double.parseDouble(pp);
		
		setup(element.getTextContent());
	}
	//--------------------------------------------------------------------------
	private void setup(String value)
	{
		// Both separators become a colon, so "10..4" turns into "10:4" and gives min 4 and max 10;
		// the bounds may be written in either order, and only the first two parts are read.
		value = value.replace("..", ":");
		if (value.contains(":"))
		{
			String[] temp = value.split(":");
			Double d1 = Double.valueOf(temp[0].trim());
			Double d2 = Double.valueOf(temp[1].trim());
			min = Math.min(d1, d2);
			max = Math.max(d1, d2);
		}
		else
		{
			// A single number sets min and max to the same value, which getValue returns without
			// drawing.
			min = Double.valueOf(value.trim());
			max = min;
		}
	}
	//--------------------------------------------------------------------------
	public Integer intValue(World w, int def)
	{
		Integer i = intValue(w);
		return i == null ? def : i;
	}
	//--------------------------------------------------------------------------
	public Integer intValue(World w)
	{
		Double d = getValue(w);
		if (d == null) return null;
		// Math.rint rounds half to even: 2.5 gives 2 and 3.5 gives 4.
		return (int)Math.rint(d);
	}
	//--------------------------------------------------------------------------
	public Double getValue(int def)
	{
		// No world is passed, so per-player scaling never applies here; def is used whenever
		// getValue returns null, as it does for an empty value.
		Double d = getValue(null);
		return d == null ? def : d; 
	}
	//--------------------------------------------------------------------------
	public Double getValue(World w)
	{
		if (empty) return null;
		Double out = null;
		// A fixed value returns here, before any draw or per-player scaling.
		if (max.equals(min)) return max;
		// With min 4, max 10 and a draw of 0.5, out is 4 + 6 * 0.5 = 7.
		if (min != null && max != null) out = min + (max - min) * RandomHelper.Double();
		if (perPlayer != null && out != null && w != null)
		{
			int players = w.getPlayers().size();
			if (players == 0) players = 1;
			// Every player in the world counts, and an empty world counts as one: perPlayer 0.5,
			// three players and a draw of 7 give 10.5.
			out = perPlayer * players * out;
		}
		return out;
	}
	//--------------------------------------------------------------------------
	public boolean passes(int needed)
	{
		// Setup always sets both bounds, which makes the test inclusive: 4..10 passes 4 and 10 but
		// not 11.
		if (min != null)
		{
			if (max != null) return needed >= min && needed <= max;
			return needed > min;
		}
		return needed < max;
	}
	//--------------------------------------------------------------------------
	public String origValue()
	{
		// Produces "4.0 - 10.0" for a range and just "4.0" for a fixed value.
		return min + (max > min ? " - "+ max : "");
	}
	//--------------------------------------------------------------------------
	@Override
	public void Debug()
	{
		if (empty) return;
		DebugHelper.add(configString.replaceAll("_", "-") +": "+ origValue() +(perPlayer == null ? "" : " (per-player: "+ perPlayer +")"));
	}
}
//------------------------------------------------------------------------------
