/*
 * Applies the age settings from a mob's XML element to a spawned entity: a baby flag, a plain age
 * and a locked age, each ignored when unset. Zombies take only the baby flag, and other entities
 * that are not Ageable are left as they are.
 */
package eu.pelrilio.spawns.mobs;

import eu.pelrilio.config.BoolValue;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.config.NumberValue;
import eu.pelrilio.spawns.spawning.Mob;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.entity.Ageable;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Zombie;
import org.w3c.dom.Element;

public class SpawnsAge implements Debuggable
{
	private final NumberValue Age;
	private final NumberValue LockedAge;
	private final BoolValue Baby;

	// ============================================================
	// Constructor(s)
	// ------------------------------------------------------------
	public SpawnsAge(Element element) throws XPathExpressionException
	{
		Age = NumberValue.get(Mob.ConfigString.AGE, element);
		LockedAge = NumberValue.get(Mob.ConfigString.LOCKED_AGE, element);
		Baby = BoolValue.get(Mob.ConfigString.BABY, element);
	}

	
	// ============================================================
	// Public methods
	// ------------------------------------------------------------
	public void adjust(LivingEntity le)
	{
		if (!(le instanceof Ageable))
		{
			if (le instanceof Zombie) // Zombies are not Ageable
			{
				// A null value means the flag is unset, and the zombie keeps the state it spawned
				// with.
				Boolean b = Baby.value();
				if ( b != null ) ((Zombie) le).setBaby(b);
			}
			return;
		}
		
		Ageable ageable = (Ageable)le;
		
		// Baby is applied first, so Age and LockedAge below can override the age it sets.
		Boolean b = Baby.value();
		if ( b != null )
		{
			if ( b ) ageable.setBaby(); else ageable.setAdult();
		}
		
		Integer i = Age.intValue(le.getWorld());
		if ( i != null ) ageable.setAge(i);

		// LockedAge runs last and wins: with Age 100 and LockedAge -50, the entity ends at -50
		// with its age locked.
		i = LockedAge.intValue(le.getWorld());
		if ( i != null )
		{
			ageable.setAge(i);
			ageable.setAgeLock(true);
		}
	}
	
	
	// ============================================================
	// Debuggable interface 
	// ------------------------------------------------------------	
	public void Debug()
	{
		Age.Debug();
		LockedAge.Debug();
		Baby.Debug();
	}
}
