/*
 * Reads an optional XML element whose children each describe a Potion, and applies them all to a
 * living entity. get returns an empty group when the element is absent; otherwise every child
 * becomes a Potion in document order. apply then builds and adds one effect per entry, read
 * against the entity's world.
 */
package eu.pelrilio.spawns.items;

import eu.pelrilio.config.ConfigBase;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.XmlHelper;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.w3c.dom.Element;

public class PotionGroup extends ConfigBase implements Debuggable
{
	// ============================================================
	// Static constructor
	// ------------------------------------------------------------
	public static <E extends Enum> PotionGroup get(E configString, Element element) throws XPathExpressionException
	{
		Element el = XmlHelper.Single(configString, element);
		
		// The empty group keeps Potions null; Debug returns on the inherited empty flag before it
		// reaches the list.
		if ( el == null) return new PotionGroup();
		
		return new PotionGroup(configString, el);
	}
	
	List<Potion> Potions;
	
	// ============================================================
	// Constructors
	// ------------------------------------------------------------
	private PotionGroup() { }
	
	private <E extends Enum> PotionGroup(E configString, Element element) throws XPathExpressionException
	{
		super(configString, element);
		
		Potions = new ArrayList<Potion>();
		
		for(Element el : XmlHelper.Children(element))
			Potions.add(new Potion(el));
	}
	
	// ============================================================
	// Public methods
	// ------------------------------------------------------------
	public void apply(LivingEntity le)
	{
		for(Potion p : Potions)
		{
			// The effect is rebuilt on each call, so RANDOM types are drawn again for each entity.
			PotionEffect pe = p.makePotion(le.getWorld());
			
			// An unknown potion type gives null and is skipped, so the remaining effects still
			// apply.
			if ( pe == null ) continue;
			
			le.addPotionEffect(pe);
		}
	}

	// ============================================================
	// Debuggable interface 
	// ------------------------------------------------------------	
	public void Debug()
	{		
		if ( this.empty ) return; 

        for(Potion p : Potions)
			p.Debug();
		
		DebugHelper.dec();	
	}
}
