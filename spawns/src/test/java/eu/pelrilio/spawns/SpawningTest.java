/*
 * Checks timed spawning and the settings a spawned mob receives. A timer pass needs a joined
 * player, puts its mobs near that player and keeps within the world's height. The guard from
 * TestServer.MOBS is checked field by field, both on the living entity and in the custommobs.xml
 * written on stop.
 */
package eu.pelrilio.spawns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpawningTest
{
	@TempDir
	File folder;

	@Test
	void aTimerSpawnsItsMobsNearAJoinedPlayerAndEndsAtItsCount() throws Exception
	{
		TestServer s = new TestServer(folder);
		s.start();
		s.run("tick 130");
		// Without a player the pass at tick 120 has no centre, so nothing spawns.
		assertTrue(s.mobs().isEmpty(), "no player, no spawn");

		s.run("join alice world 100 64 100", "tick 130");
		// END_AT_3 ends the pass at three guards, and the y ranges of 0 keep every guard at the
		// player's y of 64.
		assertEquals(3, s.mobs().size());
		Location player = s.server.getPlayer("alice").getLocation();
		for (LivingEntity mob : s.mobs())
			assertTrue(mob.getLocation().distance(player) < 20 && mob.getLocation().getBlockY() == 64);
	}

	@Test
	void hubCandidatesNearTheBottomStayInsideTheWorld() throws Exception
	{
		// Thirty hub attempts, each with no x/z range and a y range of 10, with a single pack
		// attempt of range 0, so every candidate is straight above or below the player.
		TestServer s = new TestServer(folder).write("world.xml", "<world>" + TestServer.TIMER
				.replace("<hub-attempts>1</hub-attempts><hub-range>5..10</hub-range><hub-y-range>0</hub-y-range>", "<hub-attempts>30</hub-attempts><hub-range>0</hub-range><hub-y-range>10</hub-y-range>")
				.replace("<pack-attempts>6</pack-attempts><pack-range>2..4</pack-range>", "<pack-attempts>1</pack-attempts><pack-range>0</pack-range>") + "</world>");
		s.start();
		// The two air blocks at y 3 and 4 above the player at y 2 give the only room for a mob.
		s.run("setblock world 0 3 0 air", "setblock world 0 4 0 air", "join alice world 0 2 0", "tick 130");

		assertEquals(3, s.mobs().size());
		for (LivingEntity mob : s.mobs())
			assertEquals(3, mob.getLocation().getBlockY(), "10 blocks down from y 2 is clamped to y 3");
	}

	@Test
	void aSpawnedMobCarriesItsSettings() throws Exception
	{
		TestServer s = new TestServer(folder).write("mobs.xml", TestServer.MOBS.replace("</mobs>",
				"<stallion><mob-type>horse</mob-type><domestication>150</domestication><max-domestication>200</max-domestication></stallion>"
				+ "<brute><mob-type>pig_zombie</mob-type><anger-level>100</anger-level><angry>yes</angry></brute></mobs>"));
		s.start();
		// The timer adds three guards first and the two commanded mobs come after them, so the
		// indexes 0, 3 and 4 below rely on that order.
		s.run("join alice world 0 64 0", "tick 130", "as alice /spawn-mob stallion", "as alice /spawn-mob brute", "stop");

		Zombie zombie = (Zombie) s.mobs().get(0);
		assertEquals("Guard", zombie.getCustomName());
		assertTrue(zombie.isCustomNameVisible());
		// hp 40 sets both the current health and the maximum health.
		assertEquals(40, zombie.getHealth());
		assertEquals(40, zombie.getMaxHealth());
		assertTrue(zombie.isBaby());
		PotionEffect effect = zombie.getActivePotionEffects().iterator().next();
		assertEquals(PotionEffectType.SPEED, effect.getType());
		// A potion-duration of 30 becomes 600, which is 30 times 20 ticks.
		assertEquals(600, effect.getDuration());
		assertEquals(1, effect.getAmplifier());

		EntityEquipment equipment = zombie.getEquipment();
		assertEquals(Material.IRON_HELMET, equipment.getHelmet().getType());
		assertEquals(0.5f, equipment.getHelmetDropChance());
		ItemMeta sword = equipment.getItemInHand().getItemMeta();
		assertEquals("Blade", sword.getDisplayName());
		assertEquals("[Sharp]", sword.getLore().toString());
		assertEquals(Integer.valueOf(2), sword.getEnchants().get(Enchantment.DAMAGE_ALL));

		assertTrue(s.read("custommobs.xml").contains("mob-id=\"GUARD\" pack-id=\"PATROL\" spawn-reason=\"NATURAL\""));
		// The mob's tags "watch + undead" are saved upper-cased and joined with "+".
		assertTrue(s.read("custommobs.xml").contains("tags=\"WATCH+UNDEAD\""));

		assertEquals(150, ((Horse) s.mobs().get(3)).getDomestication());
		assertEquals(100, ((PigZombie) s.mobs().get(4)).getAnger());
	}
}
