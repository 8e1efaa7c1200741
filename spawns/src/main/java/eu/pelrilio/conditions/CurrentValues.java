/*
 * Holds the context a condition is checked against: a block, a world, an event, two mob slots, a
 * mob type and a lazily created map of named extra values. Each constructor fills only the fields
 * its source provides. The rest stay null until a setter or addExtraValue supplies them.
 */
package eu.pelrilio.conditions;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityEvent;

public class CurrentValues {
	private LivingEntity primaryMob;
	private LivingEntity secondaryMob;
	private Event event;
	private Block block;
	private World world;
	private Map<String,Object> extraValues;
	private EntityType type;
	
	
	public CurrentValues(Block block) {
		this.block = block;
		this.world = block.getWorld();
	}
	
	public CurrentValues(World world) {
		this.world = world;
	}
	
	public CurrentValues(Event event) {
		this.event = event;
		// Only entity events whose entity is living set the primary mob and the mob type; any
		// other event leaves both null.
		if(event instanceof EntityEvent) {
			Entity entity = ((EntityEvent) event).getEntity();
			if(entity instanceof LivingEntity) {
				this.primaryMob = (LivingEntity) entity;
				this.type = primaryMob.getType();
			}
		}
	}
	
	/**
	 * Also replaces the world with the block's own world, so the two stay consistent.
	 */
	public void setBlock(Block block) {
		this.block = block;
		this.world = block.getWorld();
	}
	
	public void setMobType(EntityType mob) {
		this.type = mob;
	}
	
	public EntityType getMobType() {
		return type;
	}
	
	/**
	 * Returns null both when nothing was ever added and when the key is absent.
	 */
	Object getValue(String value) {
		if(extraValues == null) {
			return null;
		}
		return extraValues.get(value);
	}
	
	public void addExtraValue(String value, Object object) {
		if(extraValues == null) {
			extraValues = new HashMap<String, Object>();
		}
		extraValues.put(value, object);
	}
	
	
	LivingEntity getPrimaryMob() {
		return primaryMob;
	}
	
	LivingEntity getSecondaryMob() {
		return secondaryMob;
	}
	
	Event getEvent() {
		return event;
	}
	
	public Block getBlock() {
		return block;
	}
	
	World getWorld() {
		return world;
	}

}
