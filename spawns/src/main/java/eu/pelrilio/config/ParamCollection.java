/*
 * Bundles the world, location and entity that conditions are evaluated against. Init fills the
 * world and location from the mob when the mob is not null, and leaves them unchanged otherwise.
 */
package eu.pelrilio.config;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;

//------------------------------------------------------------------------------
public class ParamCollection
{
	public World World;
	public Location Loc;
	public LivingEntity Mob;
	//--------------------------------------------------------------------------
	protected void Init(LivingEntity mob)
	{
		Mob = mob;
		if (Mob != null)
		{
			World = Mob.getWorld();
			Loc = Mob.getLocation();
		}
	}
}
//------------------------------------------------------------------------------
