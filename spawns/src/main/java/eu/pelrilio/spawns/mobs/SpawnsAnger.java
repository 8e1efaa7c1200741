/*
 * Applies anger settings from a mob's XML element to pig zombies and wolves, and does nothing for
 * other entities. Pig zombies take both the angry flag and a numeric anger level. Wolves take only
 * the angry flag, and an angry wolf is also given a nearby player to attack.
 */
package eu.pelrilio.spawns.mobs;

import eu.pelrilio.config.BoolValue;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.config.NumberValue;
import eu.pelrilio.spawns.spawning.Mob;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.w3c.dom.Element;

// PigZombie, Wolf
public class SpawnsAnger implements Debuggable
{
	private final NumberValue AngerLevel;
	private final BoolValue Angry;

	// ============================================================
	// Constructor(s)
	// ------------------------------------------------------------
	public SpawnsAnger(Element element) throws XPathExpressionException
	{
		AngerLevel = NumberValue.get(Mob.ConfigString.ANGER_LEVEL, element);
		Angry = BoolValue.get(Mob.ConfigString.ANGRY, element);
	}

	
	// ============================================================
	// Public methods
	// ------------------------------------------------------------
	public void adjust(LivingEntity le)
	{
		if (le instanceof PigZombie)
		{
			// Angry goes first: the server sets a full or no anger level for it, which a
			// configured anger level then replaces.
			Boolean b = Angry.value();
			if ( b != null ) ((PigZombie) le).setAngry(b);
			Integer i = AngerLevel.intValue(le.getWorld());
			if ( i != null ) ((PigZombie) le).setAnger(i);
		}
		else if (le instanceof Wolf)
		{
			// AngerLevel is not read for wolves; an unset flag leaves the wolf unchanged.
			Boolean b = Angry.value();
			if ( b != null ) 
			{
				((Wolf) le).setAngry(b);
				if ( b ) // an angry wolf targets the first player found nearby
				{
					// The box reaches 20 blocks each way horizontally and 5 vertically around the
					// wolf; with no player inside, the wolf turns angry but gets no target.
					for(Entity e : le.getNearbyEntities(20.0, 5.0, 20.0))
					{
						if ( e instanceof Player )
						{
							((Wolf) le).setTarget((Player) e);
							// Stops at the first player in the order Bukkit returns the nearby
							// entities.
							break;
						}
					}
				}
			}
		}
	}
	
	
	// ============================================================
	// Debuggable interface 
	// ------------------------------------------------------------	
	public void Debug()
	{		
		AngerLevel.Debug();
		Angry.Debug();
	}
}
