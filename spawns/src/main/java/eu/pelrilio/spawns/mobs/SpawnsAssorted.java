/*
 * Applies a mixed set of type-specific options from a mob's XML element to a spawned entity.
 * adjust tests each option against the entity's type and skips options that are unset, so one
 * configuration can serve many mob kinds while only the matching parts take effect. Text options
 * are turned into enum constants through enumChoice, and flags and numbers are read as nullable
 * values, with null leaving the entity's own setting in place.
 */
package eu.pelrilio.spawns.mobs;

import eu.pelrilio.config.BoolValue;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.config.NumberValue;
import eu.pelrilio.config.StringValue;
import eu.pelrilio.spawns.spawning.Mob;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.Horse;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Rabbit;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Colorable;
import org.w3c.dom.Element;

public class SpawnsAssorted implements Debuggable
{
	private final BoolValue IsElder;
	private final BoolValue PlayerCreated;
	private final BoolValue PoweredCreeper;
	private final BoolValue Saddled;
	private final BoolValue Sheared;
	private final BoolValue Sitting;			// Ocelot, Wolf
	private final BoolValue Tamed;
	private final BoolValue ZombieVillager;
	private final NumberValue SlimeSize;
	private final StringValue Colour;			// Colorable, Horse, Wolf
	private final StringValue OcelotType;
	private final StringValue RabbitType;
	private final StringValue SkeletonType;
	private final StringValue VillagerType;

	// ============================================================
	// Constructor(s)
	// ------------------------------------------------------------
	public SpawnsAssorted(Element element) throws XPathExpressionException
	{
		Colour = StringValue.get(Mob.ConfigString.COLOR, element);
		IsElder = BoolValue.get(Mob.ConfigString.GUARDIAN_IS_ELDER, element);
		OcelotType = StringValue.get(Mob.ConfigString.OCELOT_TYPE, element);
		PlayerCreated = BoolValue.get(Mob.ConfigString.PLAYER_CREATED, element);
		PoweredCreeper = BoolValue.get(Mob.ConfigString.POWERED, element);
		RabbitType = StringValue.get(Mob.ConfigString.RABBIT_TYPE, element);
		Saddled = BoolValue.get(Mob.ConfigString.SADDLED, element);
		Sheared = BoolValue.get(Mob.ConfigString.SHEARED, element);
		Sitting = BoolValue.get(Mob.ConfigString.SITTING, element);
		SkeletonType = StringValue.get(Mob.ConfigString.SKELETON_TYPE, element);
		SlimeSize = NumberValue.get(Mob.ConfigString.SIZE, element);
		Tamed = BoolValue.get(Mob.ConfigString.TAMED, element);
		VillagerType = StringValue.get(Mob.ConfigString.VILLAGER_TYPE, element);
		ZombieVillager = BoolValue.get(Mob.ConfigString.ZOMBIE_IS_VILLAGER, element);
	}

	
	// ============================================================
	// Public methods
	// ------------------------------------------------------------
	public void adjust(LivingEntity le) throws NoSuchFieldException
	{
		// The blocks below each handle a separate option, so none undoes another; the world is
		// used only for the slime size.
		World w = le.getWorld();
		
		// One COLOR text serves several enums: a Colorable entity reads it as a DyeColor, a horse
		// as a Horse.Color and a wolf as its collar DyeColor, so the name must exist in the enum
		// its target uses.
		if ( !Colour.empty )
		{
			if (le instanceof Colorable)
				((Colorable) le).setColor(Colour.enumChoice(DyeColor.class));
			
			// Horse is tested before Wolf, and at most one of these two branches runs.
			if (le instanceof Horse)
				((Horse)le).setColor(Colour.enumChoice(Horse.Color.class));
			else
				if (le instanceof Wolf)
					((Wolf) le).setCollarColor(Colour.enumChoice(DyeColor.class));
		}
		
		if ( le instanceof Ocelot && !OcelotType.empty )
			((Ocelot) le).setCatType(OcelotType.enumChoice(Ocelot.Type.class));
		
		// Both an unset option and a null value leave the golem's own setting as it spawned.
		if ( le instanceof IronGolem && !PlayerCreated.empty )
		{
			Boolean b = PlayerCreated.value();
			if ( b != null ) ((IronGolem) le).setPlayerCreated(b);
		}
		
		if ( le instanceof Guardian && !IsElder.empty )
		{
			Boolean b = IsElder.value();
			if ( b != null ) ((Guardian) le).setElder(b);
		}
		
		if ( le instanceof Creeper && !PoweredCreeper.empty )
		{
			Boolean b = PoweredCreeper.value();
			if ( b != null ) ((Creeper) le).setPowered(b);
		}
		
		// Saddled is read for any entity but acts only on horses and pigs.
		if ( !Saddled.empty )
		{
			Boolean b = Saddled.value();
			// A horse gets a saddle item in its saddle slot when true, and AIR, an empty slot,
			// when false; a pig takes the flag directly.
			if ( b != null )
			{
				// Use Saddle
				if (le instanceof Horse)
					((Horse)le).getInventory().setSaddle(new ItemStack( b ? Material.SADDLE : Material.AIR));
				else
					if ( le instanceof Pig )
						((Pig) le).setSaddle(b);
			}
		}
		
		if ( le instanceof Sheep && !Sheared.empty )
		{
			Boolean b = Sheared.value();
			if ( b != null ) ((Sheep) le).setSheared(b);
		}
		
		// Ocelot is tested before Wolf, and both read the same SITTING value.
		if ( !Sitting.empty )
		{
			if ( le instanceof Ocelot )
			{
				Boolean b = Sitting.value();
				if ( b != null ) ((Ocelot) le).setSitting(b);
			}
			else
				if ( le instanceof Wolf )
				{
					Boolean b = Sitting.value();
					if ( b != null ) ((Wolf) le).setSitting(b);
				}
		}
		
		if ( le instanceof Rabbit && !RabbitType.empty )
			((Rabbit) le).setRabbitType(RabbitType.enumChoice(Rabbit.Type.class));
		
		if ( le instanceof Skeleton && !SkeletonType.empty )
			((Skeleton) le).setSkeletonType(SkeletonType.enumChoice(Skeleton.SkeletonType.class));
		
		if ( le instanceof Slime && !SlimeSize.empty )
		{
			// The size is an int read against the entity's world; a null result leaves the slime's
			// spawn size.
			Integer i = SlimeSize.intValue(w);
			if ( i != null ) ((Slime) le).setSize(i);
		}
		
		// Tameable covers any tameable kind, such as wolves and ocelots, so this applies without
		// naming each one.
		if ( le instanceof Tameable && !Tamed.empty )
		{
			Boolean b = Tamed.value();
			if ( b != null ) ((Tameable) le).setTamed(b);
		}
		
		if ( le instanceof Villager && !VillagerType.empty )
			((Villager) le).setProfession(VillagerType.enumChoice(Villager.Profession.class));

		if ( le instanceof Zombie && !ZombieVillager.empty )
		{
			Boolean b = ZombieVillager.value();
			// Only true is applied: false, like an unset option, leaves a zombie that spawned as a
			// villager unchanged.
			if ( b != null && b ) ((Zombie) le).setVillager(true);
		}
	}
	
	// ============================================================
	// Debuggable interface 
	// ------------------------------------------------------------	
	public void Debug()
	{		
		Colour.Debug();
		OcelotType.Debug();
		PlayerCreated.Debug();
		PoweredCreeper.Debug();
		Saddled.Debug();
		Sheared.Debug();
		Sitting.Debug();
		SkeletonType.Debug();
		SlimeSize.Debug();
		Tamed.Debug();
		VillagerType.Debug();
		ZombieVillager.Debug();
	}
}
