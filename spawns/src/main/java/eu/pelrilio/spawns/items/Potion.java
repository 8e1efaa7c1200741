/*
 * Holds one configured potion effect, read from an XML element, and turns it into a Bukkit
 * PotionEffect for a given world. The type is a PotionEffectType name or RANDOM, and the duration
 * is given in seconds and converted to ticks. Level, duration and ambient are read with 1, 60 and
 * false passed as defaults.
 */
package eu.pelrilio.spawns.items;

import eu.pelrilio.config.BoolValue;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.config.NumberValue;
import eu.pelrilio.config.StringValue;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.RandomHelper;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.World;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.w3c.dom.Element;

public class Potion implements Debuggable
{
	// ------------------------------
	// 
	// WARNING - The names of these should not change!
	// 
	// ---------------------------------------
	public static enum ConfigString {POTION_DURATION, POTION_IS_AMBIENT, POTION_LEVEL, POTION_TYPE };

	private final String ID;
	
	private final StringValue Type;
	private final BoolValue Ambient;
	private final NumberValue Duration;
	private final NumberValue Level;

	// ============================================================
	// Constructor(s)
	// ------------------------------------------------------------
	public Potion(Element element) throws XPathExpressionException
	{
		ID = element.getLocalName();
		
		Type = StringValue.get(Potion.ConfigString.POTION_TYPE, element);
		Ambient = BoolValue.get(Potion.ConfigString.POTION_IS_AMBIENT, element);
		Duration = NumberValue.get(Potion.ConfigString.POTION_DURATION, element);
		Level = NumberValue.get(Potion.ConfigString.POTION_LEVEL, element);
	}

	// ============================================================
	// Private methods
	// ------------------------------------------------------------
	private PotionEffectType type()
	{
		// RANDOM draws a new effect type on every call, so each spawned mob can get a different
		// one.
		if ( Type.value.equalsIgnoreCase(BoolValue.ConfigString.RANDOM.toString()) )
			return PotionEffectType.values()[RandomHelper.Int(PotionEffectType.values().length)];
		
		// Unknown names give null, which makePotion returns as is and PotionGroup skips.
		return PotionEffectType.getByName(Type.value.toUpperCase());
	}
	
	// ============================================================
	// Public methods
	// ------------------------------------------------------------
	public PotionEffect makePotion(World w)
	{
		PotionEffectType pet = type();
		
		if ( pet == null ) return null;
		
		// Seconds to ticks at 20 per second: a duration of 30 becomes 600 ticks, and with the
		// passed 60, 1200.
		int d = Duration.intValue(w, 60) * 20;
		// Passed as Bukkit's amplifier, which counts the first level as 0, so the value 1 gives
		// the second level.
		int l = Level.intValue(w, 1);
		
		return new PotionEffect(pet, d, l, Ambient.defaultValue(false));
	}
	
	// ============================================================
	// Debuggable interface 
	// ------------------------------------------------------------	
	public void Debug()
	{
		// Shows the configured seconds, not ticks, and prints 60 when none is set, the same value
		// makePotion passes.
		DebugHelper.add(ID + ": " + Type.value + ", " + Level.origValue() + ", " 
			   + (Duration.empty ? 60 : Duration.origValue()));
	}
}
