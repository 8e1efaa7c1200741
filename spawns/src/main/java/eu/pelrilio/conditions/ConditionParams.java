/*
 * Carries the context a condition check runs against: world, block, player, mob and several mob
 * maps, filled by callers and read by the condition groups.
 */
package eu.pelrilio.conditions;

import eu.pelrilio.config.MobData;
import eu.pelrilio.config.ParamCollection;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class ConditionParams {
	public World World;
	public Block Block;
	public Player Player;
	public Map<String, MobData> CustomMobs;
	public Map<String, MobData> HubMobs = new HashMap<String, MobData>();
	public Map<String, MobData> PackMobs = new HashMap<String, MobData>();
	public Map<String, MobData> TimerMobs = new HashMap<String, MobData>();
	public LivingEntity Mob;

	/**
	 * Registers the same MobData under one id in all three maps at once.
	 */
	public void AddMob(String id, MobData md) {
		HubMobs.put(id, md);
		PackMobs.put(id, md);
		TimerMobs.put(id, md);
	}

	public ConditionParams() {
	}
	/**
	 * Copies only World and Mob; Block and Player stay null until set.
	 */
	public ConditionParams(ParamCollection params) {
		World = params.World;
		Mob = params.Mob;
	}

	// clears the values left from the previous use so the params can be reused
	public void ResetTimer() {
		// World and CustomMobs are kept; only the per-use values and the three maps are cleared.
		Block = null;
		Player = null;
		Mob = null;
		HubMobs.clear();
		PackMobs.clear();
		TimerMobs.clear();
	}
}
