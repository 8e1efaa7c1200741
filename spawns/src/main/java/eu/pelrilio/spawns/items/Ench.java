/*
 * Holds one configured enchantment, read from a single XML element, and turns it into a Bukkit
 * Enchantment when an item is built. The type text either names an enchantment or equals the
 * RANDOM constant of BoolValue.ConfigString. The level stays a NumberValue that EnchantmentGroup
 * reads when it applies the entry.
 */
package eu.pelrilio.spawns.items;

import eu.pelrilio.config.BoolValue;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.config.NumberValue;
import eu.pelrilio.config.StringValue;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.RandomHelper;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.enchantments.Enchantment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

public class Ench implements Debuggable
{
	// ------------------------------
	// 
	// WARNING - The names of these should not change!
	// 
	// ---------------------------------------
	public static enum ConfigString { ENCHANTMENT_LEVEL, ENCHANTMENT_TYPE };

	/**
	 * The element's local name, used only to label the Debug line.
	 */
	private final String ID;

	private final StringValue Type;
	public NumberValue Level;

	// ============================================================
	// Constructor(s)
	// ------------------------------------------------------------
	Ench(Element element) throws XPathExpressionException, DOMException
	{
		ID = element.getLocalName();
		
		Type = StringValue.get(Ench.ConfigString.ENCHANTMENT_TYPE, element);
		Level = NumberValue.get(Ench.ConfigString.ENCHANTMENT_LEVEL, element);
	}

	
	// ============================================================
	// Public methods
	// ------------------------------------------------------------
	public Enchantment type()
	{
		// RANDOM is matched without regard to case, and each call draws again, so two items built
		// from the same entry can carry different enchantments.
		if ( Type.value.equalsIgnoreCase(BoolValue.ConfigString.RANDOM.toString()) )
			return Enchantment.values()[RandomHelper.Int(Enchantment.values().length)];
		
		// Any other text is upper-cased and looked up by name; an unknown name gives null, which
		// EnchantmentGroup.enchant skips.
		return Enchantment.getByName(Type.value.toUpperCase());
	}
	
	// ============================================================
	// Debuggable interface 
	// ------------------------------------------------------------	
	public void Debug()
	{
		// Looks the name up directly without the RANDOM branch, so a RANDOM entry prints UNKNOWN!
		// here.
		Enchantment e = Enchantment.getByName(Type.value.toUpperCase());
		DebugHelper.add(ID + ": " + ( e == null ? "UNKNOWN!" : e.getName() ) + ", " + Level.origValue());
	}
}
