package eu.pelrilio.spawns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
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
		assertTrue(s.mobs().isEmpty(), "no player, no spawn");

		s.run("join alice world 100 64 100", "tick 130");
		assertEquals(3, s.mobs().size());
		Location player = s.server.getPlayer("alice").getLocation();
		for (LivingEntity mob : s.mobs())
			assertTrue(mob.getLocation().distance(player) < 20 && mob.getLocation().getBlockY() == 64);
	}

	@Test
	void aSpawnedMobCarriesItsSettings() throws Exception
	{
		TestServer s = new TestServer(folder);
		s.start();
		s.run("join alice world 0 64 0", "tick 130", "stop");

		Zombie zombie = (Zombie) s.mobs().get(0);
		assertEquals("Guard", zombie.getCustomName());
		assertTrue(zombie.isCustomNameVisible());
		assertEquals(40, zombie.getHealth());
		assertEquals(40, zombie.getMaxHealth());
		assertTrue(zombie.isBaby());
		PotionEffect effect = zombie.getActivePotionEffects().iterator().next();
		assertEquals(PotionEffectType.SPEED, effect.getType());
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
		assertTrue(s.read("custommobs.xml").contains("tags=\"WATCH+UNDEAD\""));
	}
}
