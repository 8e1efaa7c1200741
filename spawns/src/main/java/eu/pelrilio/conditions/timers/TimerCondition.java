/*
 * Contract for spawn-count conditions judged against a world and a map of tracked mob data;
 * ConditionType returns the name TimerConditions uses to choose which map to pass in.
 */
package eu.pelrilio.conditions.timers;

import eu.pelrilio.config.Debuggable;
import eu.pelrilio.config.MobData;

import java.util.Map;

import org.bukkit.World;

public interface TimerCondition extends Debuggable {
    
    public boolean Passes(World world, Map<String, MobData> mobs);
    
    public String TestResult(World World, Map<String, MobData> mobs);
    
    public String ConditionType();
    
}
