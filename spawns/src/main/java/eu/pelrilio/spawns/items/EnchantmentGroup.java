/*
 * Turns one optional XML element into a list of Ench entries, one per child element, and applies
 * them to an item's meta. get looks the element up under the given key and hands back an empty
 * group instead of null when it is absent, so callers can hold a group and call enchant or Debug
 * on it without their own null check.
 */
package eu.pelrilio.spawns.items;

import eu.pelrilio.config.ConfigBase;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.XmlHelper;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.w3c.dom.Element;

public class EnchantmentGroup extends ConfigBase implements Debuggable
{
	// ============================================================
	// Static constructor
	// ------------------------------------------------------------
	public static <E extends Enum> EnchantmentGroup get(E configString, Element element) throws XPathExpressionException
	{
		Element el = XmlHelper.Single(configString, element);
		
		// The empty group leaves Enchantments null; enchant and Debug test the inherited empty
		// flag before they touch the list.
		if ( el == null) return new EnchantmentGroup();
		
		return new EnchantmentGroup(configString, el);
	}
	
	private List<Ench> Enchantments;							// List of Enchantments
	
	// ============================================================
	// Constructors
	// ------------------------------------------------------------
	private EnchantmentGroup() { }
	
	private <E extends Enum> EnchantmentGroup(E configString, Element element) throws XPathExpressionException
	{
		super(configString, element);
		
		Enchantments = new ArrayList<Ench>();
		
		// Every child element becomes an Ench, whatever its name, in document order.
		for(Element el : XmlHelper.Children(element))
			Enchantments.add(new Ench(el));
	}
	
	// ============================================================
	// Public methods
	// ------------------------------------------------------------
	public ItemMeta enchant(ItemMeta im)
	{
		if ( this.empty ) return im;
		
		for(Ench e : Enchantments)
		{
			// type() is resolved on each call, so a RANDOM entry draws again for every item
			// enchanted.
			Enchantment ench = e.type();
			
			if ( ench == null ) continue;
			
			// The true flag tells Bukkit to ignore its level limit, so configured levels above the
			// normal maximum are kept; a later entry for the same enchantment replaces the earlier
			// one's level.
			im.addEnchant(ench, e.Level.getValue(1).intValue(), true);
        }
		
		// The same meta object is returned, changed in place; Equipment stores it back on the
		// stack.
		return im;
	}

	// ============================================================
	// Debuggable interface 
	// ------------------------------------------------------------	
	public void Debug()
	{		
		if ( this.empty ) return; 

        for(Ench e : Enchantments)
			e.Debug();
		
		DebugHelper.dec();	
	}
}
