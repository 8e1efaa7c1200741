/*
 * Fits a spawned mob with up to five configured items, one per slot: hand, helmet, chestplate,
 * leggings and boots. Each Equipment is read once from its own child element. adjust then asks
 * each for a new ItemStack and, when one is produced, puts it in the slot and applies its drop
 * chance.
 */
package eu.pelrilio.spawns.mobs;

import eu.pelrilio.config.Debuggable;
import eu.pelrilio.spawns.items.Equipment;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.w3c.dom.Element;

public class SpawnsEquipable implements Debuggable
{
	private final Equipment MobWeapon;						// A Weapon, if any for this mob
	private final Equipment MobHelmet;						// A Helmet, if any for this mob
	private final Equipment MobChestplate;					// A Chestplate, if any for this mob
	private final Equipment MobLeggings;					// A pair of Leggings, if any for this mob
	private final Equipment MobBoots;						// A pair of Boots, if any for this mob
	
	// ============================================================
	// Constructor(s)
	// ------------------------------------------------------------
	public SpawnsEquipable(Element element) throws XPathExpressionException
	{
		MobWeapon = Equipment.get(Equipment.ConfigString.WEAPON, element);
		MobHelmet = Equipment.get(Equipment.ConfigString.HELMET, element);
		MobChestplate = Equipment.get(Equipment.ConfigString.CHESTPLATE, element);
		MobLeggings = Equipment.get(Equipment.ConfigString.LEGGINGS, element);
		MobBoots = Equipment.get(Equipment.ConfigString.BOOTS, element);
	}

	
	// ============================================================
	// Methods
	// ------------------------------------------------------------
	public void adjust(LivingEntity le)
	{
		// The five slots are independent; a missing or empty item leaves that slot as the mob
		// spawned with it.
		adjustWeapon(le);
		adjustHelmet(le);
		adjustChestplate(le);
		adjustLeggings(le);
		adjustBoots(le);
	}
	
	private void adjustWeapon(LivingEntity le)
	{
		// getValue builds a new stack on each call, so mobs never share one ItemStack and RANDOM
		// enchantments draw again for each mob.
		ItemStack is = MobWeapon.getValue();
		
		// Returning here also keeps the drop chance from being read, since a blank Equipment holds
		// no DropChance.
		if ( is == null ) return;
		
		// setItemInHand fills the mob's held item.
		le.getEquipment().setItemInHand(is);
		Double d = MobWeapon.getDropChance(le.getWorld());
		// A null chance keeps the slot's current drop chance; otherwise the double is narrowed to
		// the float Bukkit takes.
		if ( d != null ) le.getEquipment().setItemInHandDropChance(d.floatValue());
	}
	
	private void adjustHelmet(LivingEntity le)
	{
		// Same steps as adjustWeapon, for the helmet slot.
		ItemStack is = MobHelmet.getValue();
		
		if ( is == null ) return;
		
		le.getEquipment().setHelmet(is);
		Double d = MobHelmet.getDropChance(le.getWorld());
		if ( d != null ) le.getEquipment().setHelmetDropChance(d.floatValue());
	}
	
	private void adjustChestplate(LivingEntity le)
	{
		// Same steps as adjustWeapon, for the chestplate slot.
		ItemStack is = MobChestplate.getValue();
		
		if ( is == null ) return;
		
		le.getEquipment().setChestplate(is);
		Double d = MobChestplate.getDropChance(le.getWorld());
		if ( d != null ) le.getEquipment().setChestplateDropChance(d.floatValue());
	}
	
	private void adjustLeggings(LivingEntity le)
	{
		// Same steps as adjustWeapon, for the leggings slot.
		ItemStack is = MobLeggings.getValue();
		
		if ( is == null ) return;
		
		le.getEquipment().setLeggings(is);
		Double d = MobLeggings.getDropChance(le.getWorld());
		if ( d != null ) le.getEquipment().setLeggingsDropChance(d.floatValue());
	}
	
	private void adjustBoots(LivingEntity le)
	{
		// Same steps as adjustWeapon, for the boots slot.
		ItemStack is = MobBoots.getValue();
		
		if ( is == null ) return;
		
		le.getEquipment().setBoots(is);
		Double d = MobBoots.getDropChance(le.getWorld());
		if ( d != null ) le.getEquipment().setBootsDropChance(d.floatValue());
	}
	
	// ============================================================
	// Debuggable interface 
	// ------------------------------------------------------------	
	public void Debug()
	{		
		MobWeapon.Debug();
		MobHelmet.Debug();
		MobChestplate.Debug();
		MobLeggings.Debug();
		MobBoots.Debug();
	}
}
