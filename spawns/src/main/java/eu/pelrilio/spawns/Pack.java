/*
 * Represents a configured pack of mobs spawned together. The constructor reads value ranges, the
 * single-mob flag, the active mob names and any use-if condition groups, then calls reset. reset
 * rolls concrete values for the limit, radius, attempt count and single-mob flag, and clears the
 * spawn counters. Between resets, getMobToSpawn picks from mobs that pass canSpawnMob and their
 * own location check, and mobSpawned updates the counters that canSpawnMob and canSpawnAnotherMob
 * read.
 */
package eu.pelrilio.spawns;

import eu.pelrilio.conditions.ConditionGroup;
import eu.pelrilio.conditions.Conditions;
import eu.pelrilio.conditions.ValueRange;
import eu.pelrilio.conditions.WorldSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Pack {
    private String id;
    private List<ValueRange> _spawnAttempts;
    /**
     * Keeps 12 when no spawn-attempts ranges are configured, because reset only overwrites it when
     * ranges exist; packRadius likewise stays 0.
     */
    private int spawnAttempts = 12;
    private List<ValueRange> _packRadius;
    private int packRadius;
    private List<ValueRange> _packLimit;
    /**
     * Null means no limit on the number of mobs in the pack.
     */
    private Integer packLimit;
    private Boolean _singleMobPack;
    private boolean singleMobPack;
    private Set<String> activeMobs;
    private int spawnedMobs = 0;
    private Map<EntityType,Integer> alreadySpawned = new HashMap<EntityType,Integer>();
    private EntityType lastSpawned = null;
    private List<ConditionGroup> packUseConditions = null;

    Pack(String id, Element element) throws XPathExpressionException {
        this.id = id;
        this._spawnAttempts = Conditions.createValueRangeList("spawn-attempts", element);
        this._packRadius = Conditions.createValueRangeList("pack-radius", element);
        this._packLimit = Conditions.createValueRangeList("pack-limit", element);
        this._singleMobPack = Mob.getBoolean("single-mob-pack", element);
        this.activeMobs = Conditions.createStringSet("active-mobs", element);

        NodeList list = (NodeList) Conditions.xpath.evaluate("use-if", element, XPathConstants.NODESET);
        if(list.getLength() > 0){
            packUseConditions = new ArrayList<ConditionGroup>();
            for(int i = 0; i < list.getLength();  i++) {
                packUseConditions.add(new ConditionGroup((Element) list.item(i)));
            }
        }
        this.reset();
    }

    String getId() {
        return this.id;
    }

    /**
     * Looks up each active mob name through the plugin and keeps those allowed both by the pack's
     * counters and by the mob's own check against this block. It returns one of them uniformly at
     * random, or null when none qualify.
     */
    Mob getMobToSpawn(WorldSnapshot wss, Block spawnBlock, Spawns plugin) {
        List<Mob> okayMobs = new ArrayList<Mob>();
        for(String mobName : activeMobs) {
            Mob mob = plugin.getMob(mobName);
            if (canSpawnMob(mob) && mob.canSpawnHere(wss, spawnBlock)) {
                okayMobs.add(mob);
            }
        }
        if(okayMobs.size() == 0) return null;

        // Pick a random mob from the list of mobs we are qualified to spawn
        return okayMobs.get(Conditions.RNG.nextInt(okayMobs.size()));
    }

    int getSpawnAttempts() {
        return spawnAttempts;
    }

    int getPackRadius() {
        return packRadius;
    }

    List<ConditionGroup> getPackConditions() {
        return packUseConditions;
    }

    boolean canUsePack(WorldSnapshot wss) {
        // If there are no conditions, then any OR all of the conditions can be passed.
        if(packUseConditions == null) return true;
        // Use-if groups are alternatives: the pack is usable as soon as any one group passes all
        // of its conditions.
        for(ConditionGroup cg : packUseConditions) {
            if(cg.passesAllConditions(wss)) return true;
        }
        return false;
    }

    boolean canSpawnAnotherMob() {
        return (packLimit == null || packLimit > spawnedMobs);
    }

    private boolean canSpawnMob(Mob mob) {
        // alreadySpawned.get below returns null for a type not yet spawned since the last reset,
        // and canStillSpawn receives that null as is.
        EntityType entityType = mob.getType();
        // If we've already spawned a mob and this one isn't the same, skip it.
        if(singleMobPack && lastSpawned != null && !lastSpawned.equals(entityType)) {
            return false;
        }
        // If the mob can't spawn any more, skip it.
        if(!mob.canStillSpawn(alreadySpawned.get(entityType))) {
            return false;
        }
        return true;
    }

    void reset() {
        this.lastSpawned = null;
        this.spawnedMobs = 0;
        this.alreadySpawned.clear();
        // Without a single-mob-pack setting, the flag is rerolled on every reset.
        if(_singleMobPack == null) {
            this.singleMobPack = Conditions.RNG.nextBoolean();
        }
        else this.singleMobPack = this._singleMobPack;
        // Get a random value in each of the _xxx ValueRange, or set to null.
        if(this._packLimit == null) this.packLimit = null;
        else this.packLimit = (int)Math.rint(Conditions.getRandom(this._packLimit).getValue());
        // Like the limit above, Math.rint rounds halves to even, so a drawn radius of 2.5 becomes
        // 2 and 3.5 becomes 4.
        if(this._packRadius != null) this.packRadius = (int)Math.rint(Conditions.getRandom(this._packRadius).getValue());
        if(this._spawnAttempts != null) this.spawnAttempts = (int)Math.rint(Conditions.getRandom(this._spawnAttempts).getValue());
    }

    /**
     * Records one spawn: it increments the pack total checked by canSpawnAnotherMob, sets the type
     * that a single-mob pack must repeat, and increments that type's count for this pack.
     */
    void mobSpawned(EntityType entityType) {
        spawnedMobs++;
        lastSpawned = entityType;
        Integer count = alreadySpawned.get(entityType);
        if(count == null) count = 0;
        count = count.intValue()+1;
        alreadySpawned.put(entityType, count);
    }
}
