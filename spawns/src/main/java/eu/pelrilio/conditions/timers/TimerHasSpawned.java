/*
 * Spawn-count condition that counts records in the supplied mob-data map rather than entities in
 * the world. A record counts when it passes the mob-type filter and, for advanced conditions,
 * every id filter. The count is then tested against the range in the given world.
 */
package eu.pelrilio.conditions.timers;

import eu.pelrilio.config.MobData;

import java.util.Map;

import org.bukkit.World;
import org.bukkit.entity.Ambient;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Monster;
import org.bukkit.entity.WaterMob;
import org.w3c.dom.Element;

public class TimerHasSpawned extends HasSpawned implements TimerCondition {
    
    public TimerHasSpawned(Element element) {
        super(element);
    }
    
    @Override
    public boolean Passes(World world, Map<String, MobData> mobs) {
        return this.Matches(world, this.CountMobs(mobs));
    }
    
    /**
     * Each call walks the whole map, so TestResult recounts rather than reusing a result from
     * Passes.
     */
    private int CountMobs(Map<String, MobData> mobs) {
        int count = 0;
        for(MobData md : mobs.values()) {
            if (MatchesMobType(md) && (!Advanced || (MatchesMobID(md) && MatchesPackID(md) && MatchesHubID(md) && MatchesTimerID(md))))
                count++;
        }
        return count;
    }
    
    /**
     * Category names test the record's entity class by assignability, so "HOSTILE" counts any
     * Monster subtype; any other value must equal the type name, ignoring case.
     */
    private boolean MatchesMobType(MobData md) {
        if (MobType == null)
            return true;
        switch(MobType) {
            case "AMBIENT":
                return(Ambient.class.isAssignableFrom(md.MobType.getEntityClass()));
            case "ANIMAL":
                return(Animals.class.isAssignableFrom(md.MobType.getEntityClass()));
            case "HOSTILE":
                return(Monster.class.isAssignableFrom(md.MobType.getEntityClass()));
            case "WATER":
                return(WaterMob.class.isAssignableFrom(md.MobType.getEntityClass()));
            default:
                return(md.MobType.toString().equalsIgnoreCase(MobType));
        }
    }

    @Override
    public String ConditionType() {
        return ConditionType;
    }
    
    @Override
    public String TestResult(World world, Map<String, MobData> mobs) {
        int i = CountMobs(mobs);
        return TestType(i, this.Matches(world, i));
    }

}
