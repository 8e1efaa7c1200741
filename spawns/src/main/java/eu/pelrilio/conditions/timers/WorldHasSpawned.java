/*
 * Spawn-count condition that counts entities currently in the world whose type is alive and passes
 * the mob-type filter. For advanced conditions an entity counts only if the map holds a record
 * under its UUID string and that record passes every id filter. Untracked entities are therefore
 * left out.
 */
package eu.pelrilio.conditions.timers;

import eu.pelrilio.config.MobData;

import java.util.Map;

import org.bukkit.World;
import org.bukkit.entity.Ambient;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.WaterMob;
import org.w3c.dom.Element;

public class WorldHasSpawned extends HasSpawned implements TimerCondition {
    
    public WorldHasSpawned(Element element) {
        super(element);
    }
    
    @Override
    public boolean Passes(World world, Map<String, MobData> mobs) {
        return this.Matches(world, this.CountMobs(world, mobs));
    }
    
    /**
     * Tests the live entity with instanceof for category names; any other value is compared with
     * its type name, ignoring case.
     */
    private boolean MatchesMobType(Entity e) {
        if (MobType == null)
            return true;
        switch(MobType) {
            case "AMBIENT":
                return(e instanceof Ambient);
            case "ANIMAL":
                return(e instanceof Animals);
            case "HOSTILE":
                return(e instanceof Monster);
            case "WATER":
                return(e instanceof WaterMob);
            default:
                return(e.getType().toString().equalsIgnoreCase(MobType));
        }
    }
    
    private int CountMobs(World world, Map<String, MobData> mobs) {
        int count = 0;
        for (Entity e : world.getEntities()) {
            // isAlive limits the count to living entity types, so non-living entities such as
            // dropped items are skipped.
            if (e.getType().isAlive() && MatchesMobType(e)) {
                // With three zombies in the world of which two are tracked under a matching
                // pack-id, the count is 2. If Advanced is set but the map is null, the id filters
                // are not applied and every matching entity counts.
                if (Advanced && mobs != null) {
                    MobData md = mobs.get(e.getUniqueId().toString());
                    if (md != null && MatchesMobID(md) && MatchesPackID(md) && MatchesHubID(md) && MatchesTimerID(md))
                        count++;
                } else count++;
            }
        }
        return count;
    }
    
    @Override
    public String TestResult(World world, Map<String, MobData> mobs) {
        int i = CountMobs(world, mobs);
        return TestType(i, this.Matches(world, i));
    }

    @Override
    public String ConditionType() {
        return ConditionType;
    }

}
