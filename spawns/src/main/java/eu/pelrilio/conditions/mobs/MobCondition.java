/*
 * Conditions checked against a single living entity.
 */
package eu.pelrilio.conditions.mobs;

import eu.pelrilio.config.Debuggable;

import org.bukkit.entity.LivingEntity;

public interface MobCondition extends Debuggable 
{
	public boolean  Passes(LivingEntity oMob);
	
	public String TestResult(LivingEntity oMob);
}
