/*
 * Describes one piece of mob equipment from XML and builds a new ItemStack from it on request. The
 * constructor reads material, durability, display name, up to 23 numbered lore lines, a drop
 * chance and an EnchantmentGroup. getValue then creates the stack and applies durability with
 * unbreakability, name, lore and enchantments, in that order. get returns a blank instance when
 * the element is missing, so getDropChance should be called only after getValue has returned a
 * stack, because the blank instance holds no DropChance.
 */
package eu.pelrilio.spawns.items;

import eu.pelrilio.config.ConfigBase;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.config.NumberValue;
import eu.pelrilio.config.StringValue;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.XmlHelper;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.w3c.dom.Element;

public class Equipment extends ConfigBase implements Debuggable
{
	// ------------------------------
	// 
	// WARNING - The names of these should not change!
	// 
	// ---------------------------------------
	public static enum ConfigString { BOOTS, CHESTPLATE, DAMAGE, DROP_CHANCE, ENCHANTMENTS, HELMET, HORSE_ARMOR, 
		LEGGINGS, LORE_LINE, LORE_NAME, MATERIAL, WEAPON };
	
	private StringValue Damage;
	private StringValue LoreName;
	private StringValue Type;
	private NumberValue DropChance;

	private List<String> LoreLines = new ArrayList<String>();	// List of LoreLines
	
	// Enchantments, if any for this item
	EnchantmentGroup Enchantments;

	// ============================================================
	// Constructors
	// ------------------------------------------------------------
	public static <E extends Enum> Equipment get(E configString, Element element) throws XPathExpressionException
	{
		Element el = XmlHelper.Single(configString, element);
		if ( el == null ) return new Equipment();
		return new Equipment(configString, el);
	}
	
	/**
	 * Leaves every value null; getValue and Debug rely on the inherited empty flag to return
	 * before reading them.
	 */
	public Equipment() { }
	
	private <E extends Enum> Equipment(E configString, Element element) throws XPathExpressionException
	{
		super(configString, element);
		
		Type = StringValue.get(Equipment.ConfigString.MATERIAL, element);
		Enchantments = EnchantmentGroup.get(Equipment.ConfigString.ENCHANTMENTS, element);
		Damage = StringValue.get(Equipment.ConfigString.DAMAGE, element);
		DropChance = NumberValue.get(Equipment.ConfigString.DROP_CHANCE, element);
		LoreName = StringValue.get(Equipment.ConfigString.LORE_NAME, element);
		
		// Reads LORE_LINE1 through LORE_LINE23 and keeps a null placeholder for each missing one,
		// so every line stays at its numbered position.
		for(int i=1; i<24; i++)
		{
			Element el = XmlHelper.Single(Equipment.ConfigString.LORE_LINE.toString() + i, element);
			LoreLines.add(el == null ? null : el.getTextContent());
		}
		// Trailing nulls are trimmed while gaps stay: with only LORE_LINE1 and LORE_LINE3 set, the
		// list ends as [line1, null, line3]; with none set, it ends empty.
		for(int i=22; i >= 0; i--) // remove from end of list, down to first non-null string
			if ( LoreLines.get(i) != null ) 
				break;
			else
				LoreLines.remove(i);
	}
	
	// ============================================================
	// Public methods
	// ------------------------------------------------------------
	public Double getDropChance(World w) { return DropChance.getValue(w); }
	
	public ItemStack getValue()
	{
		// A null result tells SpawnsEquipable to leave that slot untouched.
		if ( this.empty || Type.empty ) return null;

		// The material name is upper-cased; a name that is not a Material constant makes valueOf
		// throw IllegalArgumentException.
		ItemStack is = new ItemStack(Material.valueOf(Type.value.toUpperCase()));
		
		if ( !Damage.empty )
		{
			// Damage must parse as a short or Short.valueOf throws NumberFormatException; any set
			// damage also marks the item unbreakable.
			is.setDurability(Short.valueOf(Damage.value));
			
			ItemMeta meta = is.getItemMeta();
			meta.spigot().setUnbreakable(true);
			is.setItemMeta(meta);
		}
		
		// The meta is fetched again after the durability block has stored its own copy, so the
		// unbreakable flag carries into the meta changed below.
		ItemMeta im = is.getItemMeta();
        // set item name
        if ( !LoreName.empty ) im.setDisplayName(LoreName.value);
        // set lore lines
		im.setLore(LoreLines);
        // enchant the item
        im = Enchantments.enchant(im);
        // add new info
        is.setItemMeta(im);

		return is;
	}
	
	// ============================================================
	// Debuggable interface 
	// ------------------------------------------------------------	
	public void Debug()
	{
		if ( this.empty ) return; 

		Type.Debug();
		DropChance.Debug();
		Enchantments.Debug();
		LoreName.Debug();
		
		DebugHelper.inc();
		for(String s : LoreLines)
			DebugHelper.add(s);	
		DebugHelper.dec(2);	
	}
}
