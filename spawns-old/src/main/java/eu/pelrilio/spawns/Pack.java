/*
 * Holds one spawn pack definition together with the state of the pack currently being spawned. The
 * constructor keeps the configured ranges in the underscore fields, and reset draws concrete
 * attempts, radius, limit and single-type choice from them and clears the counters; the
 * constructor calls it once so a new Pack is ready to use. getMobToSpawn and canSpawnAnotherMob
 * read that state, and mobSpawned updates it after each spawn, so the calls between two resets
 * make up one pack.
 */
package eu.pelrilio.spawns;

import eu.pelrilio.conditions.ConditionGroup;
import eu.pelrilio.conditions.Conditions;
import eu.pelrilio.conditions.MobCountSnapshot;
import eu.pelrilio.conditions.ValueRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Pack {
	private String id;

	private List<ValueRange> _spawnAttempts;
	/**
	 * Used when no spawn-attempts range is configured; reset leaves it unchanged then.
	 */
	private int spawnAttempts = 12;

	private List<ValueRange> _packRadius;
	/**
	 * Stays 0 when no pack-radius range is configured.
	 */
	private int packRadius;

	private List<ValueRange> _packLimit;
	/**
	 * Null means no limit on mobs per pack.
	 */
	private Integer packLimit;

	/**
	 * Null means each reset picks single-mob mode at random.
	 */
	private Boolean _singleMobPack;
	private boolean singleMobPack;

	private Set<String> activeMobs;

	private int spawnedMobs = 0;
	/**
	 * Holds per-type counts for the current pack, passed to each mob's canStillSpawn check.
	 */
	private Map<EntityType, Integer> alreadySpawned = new HashMap<EntityType, Integer>();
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
		if (list.getLength() > 0) {
			this.packUseConditions = new ArrayList<ConditionGroup>();
			for (int i = 0; i < list.getLength(); i++) {
				packUseConditions.add(new ConditionGroup((Element) list.item(i)));
			}
		}
		reset();
	}

	String getId() {
		return this.id;
	}

	/**
	 * Candidates are active mobs that pass the pack's own rules and then the mob's location check;
	 * one is picked uniformly at random, or null if none qualify.
	 */
	Mob getMobToSpawn(Block spawnBlock, Spawns plugin, MobCountSnapshot mcs) {
		List<Mob> okayMobs = new ArrayList<Mob>();
		for (String s : this.activeMobs) {
			Mob mob = plugin.getMob(s);
			if (canSpawnMob(mob)) {
				if (mob.canSpawnHere(spawnBlock, mcs)) {
					okayMobs.add(mob);
				}
			}
		}
		if (okayMobs.size() == 0) {
			return null;
		}
		return okayMobs.get(Conditions.RNG.nextInt(okayMobs.size()));
	}

	int getSpawnAttempts() {
		return this.spawnAttempts;
	}

	int getPackRadius() {
		return this.packRadius;
	}

	List<ConditionGroup> getPackConditions() {
		return this.packUseConditions;
	}

	/**
	 * Groups are alternatives: one passing group is enough, and a pack with no use-if groups can
	 * be used anywhere.
	 */
	boolean canUsePack(World w, Block b, MobCountSnapshot mcs) {
		if (packUseConditions == null) {
			return true;
		}
		for (ConditionGroup cg : packUseConditions) {
			if (cg.passesAllConditions(w, b, mcs)) {
				return true;
			}
		}
		return false;
	}

	boolean canSpawnAnotherMob() {
		return packLimit == null || packLimit > spawnedMobs;
	}

	private boolean canSpawnMob(Mob mob) {
		EntityType et = mob.getType();
		if (singleMobPack) {
			// In single-mob mode the first spawn fixes the type, and mobs of any other type are
			// then refused.
			if (this.lastSpawned != null) {
				if (!this.lastSpawned.equals(et)) {
					return false;
				}
			}
		}
		// The count is null until that type has spawned in this pack.
		if (!mob.canStillSpawn(alreadySpawned.get(et))) {
			return false;
		}
		return true;
	}

	void reset() {
		this.lastSpawned = null;
		this.spawnedMobs = 0;
		this.alreadySpawned.clear();
		if (this._singleMobPack == null) {
			this.singleMobPack = Conditions.RNG.nextBoolean();
		} else {
			this.singleMobPack = this._singleMobPack;
		}
		if (this._packLimit == null) {
			this.packLimit = null;
		} else {
			// Math.rint rounds to the nearest integer, with halves going to the even neighbour, so
			// a drawn 2.5 gives a limit of 2 and 3.5 gives 4.
			this.packLimit = (int) Math.rint(Conditions.getRandom(_packLimit).getValue());
		}
		if (this._packRadius != null) {
			this.packRadius = (int) Math.rint(Conditions.getRandom(_packRadius).getValue());
		}
		if (this._spawnAttempts != null) {
			this.spawnAttempts = (int) Math.rint(Conditions.getRandom(_spawnAttempts).getValue());
		}
	}

	void mobSpawned(EntityType et) {
		spawnedMobs++;
		this.lastSpawned = et;
		Integer i = alreadySpawned.get(et);
		if (i == null) {
			i = 0;
		}
		i++;
		alreadySpawned.put(et, i);
	}
}
