/*
 * Tallies living entities under several string keys at once: each counted mob raises its entity
 * type name, the ALL total and at most one category key, and can also raise an upper-cased custom
 * id. addAllMobs seeds the tallies from a world. Each removeMob takes back what the matching
 * addMob added. count reads one tally, and importMobs sums another counter into this one. All
 * tallies live in the shared mobs map.
 */
package eu.pelrilio.conditions.old;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.bukkit.World;
import org.bukkit.entity.Ambient;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.WaterMob;

public class MobCounter {
    
    public enum ConfigString {
        ALL,
        AMBIENT,
        ANIMAL,
        HOSTILE,
        WATER
    }
    
    /**
     * Keys are entity type names, ConfigString names or custom ids. Keys are never removed, so a
     * tally that falls to zero stays in the map.
     */
    public ConcurrentMap<String, Integer> mobs = new ConcurrentHashMap<>();
    
    public void addAllMobs(World world) {
        for (LivingEntity le : world.getLivingEntities())
            addMob(le.getType());
    }
    
    /**
     * An id whose upper-cased form names an EntityType constant gets no key of its own, so
     * "zombie" adds nothing extra while "boss1" raises "BOSS1" by one. The type itself is counted
     * afterwards in both cases.
     */
    public void addMob(EntityType et, String id) {
        if (id != null) {
            id = id.toUpperCase();
            try {
                EntityType.valueOf(id);
            } catch (Exception unimportant) {
                addMob(id);
            }
        }
        addMob(et);
    }
    
    public void addMob(EntityType et) {
        addMob(et.toString());
        addMob(ConfigString.ALL.toString());
        // Category tests run in this order and stop at the first match, so a type that fits none
        // of the four is counted only under its name and ALL.
        if (Ambient.class.isAssignableFrom(et.getEntityClass()))
            addMob(ConfigString.AMBIENT.toString());
        else if (Animals.class.isAssignableFrom(et.getEntityClass()))
            addMob(ConfigString.ANIMAL.toString());
        else if (Monster.class.isAssignableFrom(et.getEntityClass()))
            addMob(ConfigString.HOSTILE.toString());
        else if (WaterMob.class.isAssignableFrom(et.getEntityClass()))
            addMob(ConfigString.WATER.toString());
    }
    
    /**
     * A missing key starts at 1; otherwise the stored value is replaced by that value plus one.
     */
    private void addMob(String s) {
        Integer i = mobs.get(s);
        if (i != null)
            i++;
        else
            i = 1;
        mobs.put(s, i);
    }
    
    /**
     * Takes back what addMob(et) counted: the type, ALL and the type's category.
     */
    public void removeMob(EntityType et) {
        decMob(ConfigString.ALL.toString());
        decMob(et.toString());
        if (Ambient.class.isAssignableFrom(et.getEntityClass()))
            decMob(ConfigString.AMBIENT.toString());
        else if (Animals.class.isAssignableFrom(et.getEntityClass()))
            decMob(ConfigString.ANIMAL.toString());
        else if (Monster.class.isAssignableFrom(et.getEntityClass()))
            decMob(ConfigString.HOSTILE.toString());
        else if (WaterMob.class.isAssignableFrom(et.getEntityClass()))
            decMob(ConfigString.WATER.toString());
    }
    
    /**
     * Takes back what addMob(et, id) counted: the id's upper-cased key unless it is a type name.
     */
    public void removeMob(EntityType et, String id) {
        if (id != null) {
            id = id.toUpperCase();
            try {
                EntityType.valueOf(id);
            } catch (Exception unimportant) {
                decMob(id);
            }
        }
        removeMob(et);
    }
    
    /**
     * An unknown key is left absent rather than created at -1.
     */
    private void decMob(String mob) {
        Integer i = mobs.get(mob);
        if (i == null)
            return;
        i--;
        mobs.put(mob, i);
    }
    
    /**
     * A null type reads the ALL total, and a key that was never counted yields 0.
     */
    public int count(String type) {
        if (type == null)
            type = ConfigString.ALL.toString();
        return mobs.containsKey(type) ? mobs.get(type) : 0;
    }
    
    /**
     * Adds a whole tally at once: with 3 stored and orig 2 the key becomes 5, and a missing key
     * takes orig as it is.
     */
    private void addMob(String s, Integer orig) {
        Integer i = mobs.get(s);
        if (i != null)
            i += orig;
        else
            i = orig;
        mobs.put(s, i);
    }
    
    public void importMobs(MobCounter mobCounter) {
        for (Map.Entry<String, Integer> m : mobCounter.mobs.entrySet())
            addMob(m.getKey(), m.getValue());
    }
}
