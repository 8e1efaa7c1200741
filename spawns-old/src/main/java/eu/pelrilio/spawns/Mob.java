/*
 * Holds one mob definition read from an XML configuration element and turns it into entities in
 * the world. The constructor reads every setting once through XPath. spawn then builds a server
 * entity for the configured type and runs adjustMob to apply health, name, equipment, potions and
 * the type-specific settings. It can also build and adjust a mount, and then adds the entities to
 * the world. canSpawnHere and canStillSpawn are the checks made before a spawn: they combine the
 * spawn-if condition groups, a free-space check around the block and the pack limit. Most settings
 * are lists from which one entry is drawn per spawn.
 */
package eu.pelrilio.spawns;

import static eu.pelrilio.conditions.Conditions.RNG;
import static eu.pelrilio.conditions.Conditions.createStringList;
import static eu.pelrilio.conditions.Conditions.createValueRangeList;
import static eu.pelrilio.conditions.Conditions.getRandom;
import static eu.pelrilio.conditions.Conditions.xpath;
import static eu.pelrilio.spawns.Equipment.createEquipmentList;
import static eu.pelrilio.spawns.Name.createNameList;

import eu.pelrilio.conditions.ConditionGroup;
import eu.pelrilio.conditions.Conditions;
import eu.pelrilio.conditions.MobCountSnapshot;
import eu.pelrilio.conditions.ValueRange;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import net.minecraft.server.v1_7_R1.Entity;
import net.minecraft.server.v1_7_R1.EntityBat;
import net.minecraft.server.v1_7_R1.EntityBlaze;
import net.minecraft.server.v1_7_R1.EntityBoat;
import net.minecraft.server.v1_7_R1.EntityCaveSpider;
import net.minecraft.server.v1_7_R1.EntityChicken;
import net.minecraft.server.v1_7_R1.EntityCow;
import net.minecraft.server.v1_7_R1.EntityCreeper;
import net.minecraft.server.v1_7_R1.EntityEnderDragon;
import net.minecraft.server.v1_7_R1.EntityEnderman;
import net.minecraft.server.v1_7_R1.EntityGhast;
import net.minecraft.server.v1_7_R1.EntityGiantZombie;
import net.minecraft.server.v1_7_R1.EntityHorse;
import net.minecraft.server.v1_7_R1.EntityIronGolem;
import net.minecraft.server.v1_7_R1.EntityMagmaCube;
import net.minecraft.server.v1_7_R1.EntityMinecartRideable;
import net.minecraft.server.v1_7_R1.EntityMushroomCow;
import net.minecraft.server.v1_7_R1.EntityOcelot;
import net.minecraft.server.v1_7_R1.EntityPig;
import net.minecraft.server.v1_7_R1.EntityPigZombie;
import net.minecraft.server.v1_7_R1.EntitySheep;
import net.minecraft.server.v1_7_R1.EntitySilverfish;
import net.minecraft.server.v1_7_R1.EntitySkeleton;
import net.minecraft.server.v1_7_R1.EntitySlime;
import net.minecraft.server.v1_7_R1.EntitySnowman;
import net.minecraft.server.v1_7_R1.EntitySpider;
import net.minecraft.server.v1_7_R1.EntitySquid;
import net.minecraft.server.v1_7_R1.EntityVillager;
import net.minecraft.server.v1_7_R1.EntityWitch;
import net.minecraft.server.v1_7_R1.EntityWither;
import net.minecraft.server.v1_7_R1.EntityWolf;
import net.minecraft.server.v1_7_R1.EntityZombie;
import net.minecraft.server.v1_7_R1.World;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftEntity;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fields are assigned only in the constructor and only read afterwards, so one Mob can serve any
 * number of spawns.
 */
public class Mob {
	/**
	 * The type built by getMobToSpawn for the mob itself, and the type isSafeBlock uses to choose
	 * which space checks apply.
	 */
	private EntityType type;
	/**
	 * Maximum count from pack-limit, compared in canStillSpawn; stays null when the element is
	 * absent.
	 */
	private Integer packLimit;
	private List<Name> name;
	/**
	 * Health ranges; one is drawn per spawn and used as both maximum and current health.
	 */
	private List<ValueRange> hp;
	/**
	 * One group per spawn-if element; passing any single group is enough, and null means no
	 * conditions beyond the block check.
	 */
	private List<ConditionGroup> spawnConditions;
	private List<Equipment> weapon;
	private List<Equipment> helmet;
	private List<Equipment> chestplate;
	private List<Equipment> leggings;
	private List<Equipment> boots;
	private List<Equipment> horseArmour;
	/**
	 * One potion list per potion-group element; a spawn applies every potion of one chosen group.
	 */
	List<List<Potion>> potionGroups;

	/**
	 * Read only when isDespawnSet is true; null then means the despawn choice is random for each
	 * spawn.
	 */
	private Boolean canDespawn;
	
	// Boolean because null means the value is chosen at random
	private Boolean isPowered;
	private Boolean isBaby;
	private Boolean isAgeLocked;
	private List<ValueRange> age;
	private List<String> ocelotType;
	private Boolean isSitting;
	private List<String> skeletonType;
	private List<String> villagerType;
	private Boolean isVillager;
	private Boolean isPlayerCreated;
	private Boolean isSaddled;
	private List<ValueRange> size;
	private List<ValueRange> angerLevel;
	private Boolean isAngry;
	private Boolean isSheared;
	/**
	 * Shared by horses (coat colour), sheep (wool colour) and wolves (collar colour); the entry
	 * "random" picks any constant of the matching enum.
	 */
	private List<String> colour;
	private List<ValueRange> domestication;
	private List<String> style;
	private List<String> variant;
	private List<ValueRange> maxDomestication;
	private List<ValueRange> jumpStrength;
	private Boolean isCarryingChest;
	/**
	 * Mount names: either a Mob known to the plugin, which is then spawned with its own settings,
	 * or a plain EntityType name.
	 */
	private List<String> riding;
	
	/**
	 * Set when a despawn element exists, so mobs without one keep the server's own rule for
	 * removal when far away.
	 */
	private boolean isDespawnSet = false;
	private Boolean isTame;
	
	/**
	 * A non-numeric pack-limit makes Integer.valueOf throw NumberFormatException here, while enum
	 * names in the string lists are only resolved at spawn time, so typos there surface later.
	 */
	Mob(Element element, EntityType type) throws XPathExpressionException {
		this.type = type;
		Element el = (Element) xpath.evaluate("pack-limit", element, XPathConstants.NODE);
		if (el != null) {
			packLimit = Integer.valueOf(el.getTextContent());
		}

		this.riding = createStringList("riding", element);
		this.isPowered = getBoolean("powered", element);
		this.isBaby = getBoolean("baby", element);
		this.isTame = getBoolean("tame", element);
		// despawn is looked up twice: this check records that the element exists, and getBoolean
		// then yields true, or null when random-despawn is also present.
		el = (Element) xpath.evaluate("despawn", element, XPathConstants.NODE);
		if (el != null) {
			isDespawnSet = true;
			this.canDespawn = getBoolean("despawn", element);
		}
		this.isAgeLocked = getBoolean("lock-age", element);
		this.age = createValueRangeList("age", element);
		this.ocelotType = createStringList("ocelot-type", element);
		this.isSitting = getBoolean("sitting", element);
		this.skeletonType = createStringList("skeleton-type", element);
		this.villagerType = createStringList("villager-type", element);
		this.isVillager = getBoolean("villager", element);
		this.isPlayerCreated = getBoolean("player-created", element);
		this.isSaddled = getBoolean("saddled", element);
		this.size = createValueRangeList("size", element);
		this.angerLevel = createValueRangeList("anger-level", element);
		this.isAngry = getBoolean("angry", element);
		this.isSheared = getBoolean("sheared", element);
		this.colour = createStringList("color", element);
		this.isCarryingChest = getBoolean("with-chest", element);
		this.domestication = createValueRangeList("domestication", element);
		this.maxDomestication = createValueRangeList("max-domestication", element);
		this.jumpStrength = createValueRangeList("jump-strength", element);
		this.style = createStringList("style", element);
		this.variant = createStringList("variant", element);
		this.horseArmour = createEquipmentList("horse-armor", element);
		
		this.hp = createValueRangeList("hp", element);
		this.name = createNameList("name", element);

		// Each spawn-if element becomes its own ConditionGroup; with none the list stays null,
		// which canSpawnHere treats as no conditions.
		NodeList list = (NodeList) xpath.evaluate("spawn-if", element, XPathConstants.NODESET);
		if (list.getLength() > 0) {
			spawnConditions = new ArrayList<ConditionGroup>();
			for (int i = 0 ; i < list.getLength() ; i++) {
				spawnConditions.add(new ConditionGroup((Element) list.item(i)));
			}
		}
		
		this.weapon = createEquipmentList("weapon", element);
		this.helmet = createEquipmentList("helmet", element);
		this.chestplate = createEquipmentList("chestplate", element);
		this.leggings = createEquipmentList("leggings", element);
		this.boots = createEquipmentList("boots", element);
		
		// Each potion-group element is parsed on its own, so its potions stay together and are
		// applied as one set.
		list = (NodeList) xpath.evaluate("potion-group", element, XPathConstants.NODESET);
		if (list.getLength() > 0) {
			potionGroups = new ArrayList<List<Potion>>();
			for (int i = 0 ; i < list.getLength() ; i++) {
				potionGroups.add(Potion.createPotionList("potion", (Element) list.item(i)));
			}
		}
	}
	
	/**
	 * Spawn method. It spawns the mob using NMS.
	 * @param loc the location to spawn the mob at
	 */
	void spawn(Location loc, Spawns plugin, LivingEntity existingMob) {
		// Either builds a fresh entity for the configured type or reuses the handle behind an
		// existing Bukkit mob; both paths get the same adjustments before anything is added to the
		// world.
		World craftWorld = ((CraftWorld) loc.getWorld()).getHandle();
		Entity le = existingMob == null ? this.getMobToSpawn(plugin, craftWorld, loc, this.type) : ((CraftEntity) existingMob).getHandle();
		this.adjustMob((LivingEntity) le.getBukkitEntity());
		
		// Check whether it actually has a mount, and spawn it
		Mob m = null;
		// Shadows the field: this is the mount's type, left null when there is no riding list, so
		// getMobToSpawn returns no vehicle.
		EntityType type = null;
		if (riding != null) {
			// A configured Mob name is tried first; only when getMob returns null is the text read
			// as an EntityType, and valueOf throws IllegalArgumentException for unknown names. For
			// riding "spider", SPIDER is looked up as a Mob and, if absent, spawned as a plain
			// spider.
			String s = getRandom(riding).toUpperCase();
			m = plugin.getMob(s);
			if (m != null) {
				type = m.getType();
			} else {
				type = EntityType.valueOf(s);
			}
		}
		// Uses the same location, so rider and mount start at one spot; a boat or minecart mount
		// is raised one block inside getMobToSpawn.
		Entity vehicle = this.getMobToSpawn(plugin, craftWorld, loc, type);
		if (vehicle != null) {
			if (m != null) {
				// Only a mount that is itself a configured Mob gets adjusted; a plain EntityType
				// mount keeps server defaults.
				m.adjustMob((LivingEntity) vehicle.getBukkitEntity());
			}
			// Links the rider to the mount before either is in the world.
			le.setPassengerOf(vehicle);
		}
		
		// Spawn it
		if (vehicle != null) {
			// The mount enters the world before the rider.
			craftWorld.addEntity(vehicle, CreatureSpawnEvent.SpawnReason.NATURAL);
		}
		// An existing mob is already in the world, so it is only adjusted and possibly mounted,
		// not added a second time.
		if (existingMob == null) {
			craftWorld.addEntity(le, CreatureSpawnEvent.SpawnReason.NATURAL);
		}
	}
	
	/**
	 * Readies a mob to be spawned so it can be adjusted and spawned in the world.
	 * @param craftWorld the world the mob will be spawned in
	 * @param loc the location to spawn it at
	 * @param type the EntityType to spawn
	 * @return the Entity instance
	 */
	private Entity getMobToSpawn(Spawns plugin, World craftWorld, Location loc, EntityType type) {
		// A null type comes from spawn when no mount is configured.
		if (type == null) {
			return null;
		}
		
		// Find the correct class to instantiate
		Entity e;
		// Types not listed here fall to default and yield null, which spawn treats as no vehicle.
		switch (type) {
		case BAT:
			e = new EntityBat(craftWorld);
			break;
		case BLAZE:
			e = new EntityBlaze(craftWorld);
			break;
		case BOAT:
			e = new EntityBoat(craftWorld);
			break;
		case CAVE_SPIDER:
			e = new EntityCaveSpider(craftWorld);
			break;
		case CHICKEN:
			e = new EntityChicken(craftWorld);
			break;
		case COW:
			e = new EntityCow(craftWorld);
			break;
		case CREEPER:
			e = new EntityCreeper(craftWorld);
			break;
		case ENDER_DRAGON:
			e = new EntityEnderDragon(craftWorld);
			break;
		case ENDERMAN:
			e = new EntityEnderman(craftWorld);
			break;
		case GHAST:
			e = new EntityGhast(craftWorld);
			break;
		case GIANT:
			e = new EntityGiantZombie(craftWorld);
			break;
		case HORSE:
			e = new EntityHorse(craftWorld);
			break;
		case IRON_GOLEM:
			e = new EntityIronGolem(craftWorld);
			break;
		case MAGMA_CUBE:
			e = new EntityMagmaCube(craftWorld);
			break;
		case MUSHROOM_COW:
			e = new EntityMushroomCow(craftWorld);
			break;
		case OCELOT:
			e = new EntityOcelot(craftWorld);
			break;
		case PIG:
			e = new EntityPig(craftWorld);
			break;
		case PIG_ZOMBIE:
			e = new EntityPigZombie(craftWorld);
			break;
		case MINECART:
			e = new EntityMinecartRideable(craftWorld);
			break;
		case SHEEP:
			e = new EntitySheep(craftWorld);
			break;
		case SILVERFISH:
			e = new EntitySilverfish(craftWorld);
			break;
		case SKELETON:
			e = new EntitySkeleton(craftWorld);
			break;
		case SLIME:
			e = new EntitySlime(craftWorld);
			break;
		case SNOWMAN:
			e = new EntitySnowman(craftWorld);
			break;
		case SPIDER:
			e = new EntitySpider(craftWorld);
			break;
		case SQUID:
			e = new EntitySquid(craftWorld);
			break;
		case VILLAGER:
			e = new EntityVillager(craftWorld);
			break;
		case WITCH:
			e = new EntityWitch(craftWorld);
			break;
		case WITHER:
			e = new EntityWither(craftWorld);
			break;
		case WOLF:
			e = new EntityWolf(craftWorld);
			break;
		case ZOMBIE:
			e = new EntityZombie(craftWorld);
			break;
		default:
			e = null;
			break;

		}
		if (e != null) {
			// Marks the entity with a "spawns-mob" metadata flag owned by the plugin, set before
			// the entity enters the world.
			e.getBukkitEntity().setMetadata("spawns-mob", new FixedMetadataValue(plugin, true));
			// Non-living entities (boats, minecarts) are placed one block higher
			double y = loc.getY();
			if (!(e.getBukkitEntity() instanceof LivingEntity)) {
				y += 1;
			}
			// Position and facing come from the location; the entity is not yet in the world, so
			// addEntity later places it here.
			e.setLocation(loc.getX(), y, loc.getZ(), loc.getYaw(), loc.getPitch());
		}
		
		return e;
	}
	
	/**
	 * Adjusts the mob instance before it is sent to the world so it can be adjusted to the configuration
	 * of this mob.
	 * @param le the mob instance to adjust
	 */
	void adjustMob(LivingEntity le) {
		// Common settings run first, then each type-specific step, which returns at once unless
		// the entity implements its Bukkit interface. Several steps read the same field, such as
		// colour for horse, sheep and wolf, and each draws its own random value.
		this.adjustHP(le);
		this.adjustName(le);
		this.adjustEquipment(le);
		this.adjustPotions(le);
		this.adjustCanDespawn(le);

		// In the flag steps from here on, a false value or a losing coin toss leaves the entity's
		// default untouched; they only ever switch a state on, never off.
		this.adjustTameable(le);
		
		this.adjustCreeper(le);
		this.adjustAgeable(le);
		this.adjustHorse(le);
		this.adjustOcelot(le);
		this.adjustSkeleton(le);
		this.adjustVillager(le);
		this.adjustZombie(le);
		this.adjustIronGolem(le);
		this.adjustPig(le);
		this.adjustSlime(le);
		this.adjustPigZombie(le);
		this.adjustSheep(le);
		this.adjustWolf(le);
	}
	
	/**
	 * Each slot is filled independently, so one spawn may combine entries from different lists.
	 */
	private void adjustEquipment(LivingEntity le) {
		this.adjustWeapon(le);
		this.adjustHelmet(le);
		this.adjustChestplate(le);
		this.adjustLeggings(le);
		this.adjustBoots(le);
	}
	
	private void adjustCanDespawn(LivingEntity le) {
		// Without a despawn element the entity keeps whatever removal rule the server gave it.
		if (!isDespawnSet) {
			return;
		}
		// true, or a winning toss, lets the server remove the mob when no player is near; false
		// keeps it.
		boolean b = canDespawn == null ? RNG.nextBoolean() : canDespawn;
		le.setRemoveWhenFarAway(b);
	}
	
	private void adjustHP(LivingEntity le) {
		if (hp == null) {
			return;
		}
		// Maximum health is set first so the following setHealth, which Bukkit rejects above the
		// maximum, can fill the mob to the new value; a drawn 40.0 gives 40 of 40 health.
		le.setMaxHealth(getRandom(hp).getValue());
		le.setHealth(le.getMaxHealth());
	}
	
	private void adjustName(LivingEntity le) {
		if (name == null) {
			return;
		}
		Name n = getRandom(name);
		le.setCustomName(n.getName());
		// A hidden name only turns visibility off; otherwise the visibility flag is left as the
		// server set it.
		if (n.isHidden()) {
			le.setCustomNameVisible(false);
		}
	}
	
	/**
	 * The same pattern repeats for every armour slot: pick one entry, build its item, and set a
	 * drop chance only when the entry gives one, leaving the server default otherwise.
	 */
	private void adjustWeapon(LivingEntity le) {
		if (weapon == null) {
			return;
		}
		Equipment e = getRandom(weapon);
		le.getEquipment().setItemInHand(adjustEquipment(e));
		Double d = e.getDropPercent();
		if (d != null) {
			le.getEquipment().setItemInHandDropChance(d.floatValue());
		}
	}
	
	private void adjustHelmet(LivingEntity le) {
		if (helmet == null) {
			return;
		}
		Equipment e = getRandom(helmet);
		le.getEquipment().setHelmet(adjustEquipment(e));
		Double d = e.getDropPercent();
		if (d != null) {
			le.getEquipment().setHelmetDropChance(d.floatValue());
		}
	}
	
	private void adjustChestplate(LivingEntity le) {
		if (chestplate == null) {
			return;
		}
		Equipment e = getRandom(chestplate);
		le.getEquipment().setChestplate(adjustEquipment(e));
		Double d = e.getDropPercent();
		if (d != null) {
			le.getEquipment().setChestplateDropChance(d.floatValue());
		}
	}
	
	private void adjustLeggings(LivingEntity le) {
		if (leggings == null) {
			return;
		}
		Equipment e = getRandom(leggings);
		le.getEquipment().setLeggings(adjustEquipment(e));
		Double d = e.getDropPercent();
		if (d != null) {
			le.getEquipment().setLeggingsDropChance(d.floatValue());
		}
	}
	
	private void adjustBoots(LivingEntity le) {
		if (boots == null) {
			return;
		}
		Equipment e = getRandom(boots);
		le.getEquipment().setBoots(adjustEquipment(e));
		Double d = e.getDropPercent();
		if (d != null) {
			le.getEquipment().setBootsDropChance(d.floatValue());
		}
	}
	
	/**
	 * Builds a new single item of the entry's material, with meta from the server item factory,
	 * for each call.
	 */
	private ItemStack adjustEquipment(Equipment e) {
		Lore lore = e.getLore();
		ItemStack is = new ItemStack(e.getType());

		ItemMeta im = Bukkit.getServer().getItemFactory().getItemMeta(e.getType());
		if (lore != null) {
			String s = lore.getName();
			if (s != null) {
				im.setDisplayName(s);
			}
			// Lore lines are applied whenever a lore element exists, even when it has no display
			// name.
			im.setLore(lore.getLines());
		}
		
		List<Ench> enchantments = e.getEnchantments();
		if (enchantments != null) {
			for (Ench ench : enchantments) {
				// The true argument lets levels above the normal enchantment maximum be kept.
				im.addEnchant(ench.getType(), ench.getLevel(), true);
			}
		}
		// Changes made to im reach the item only through this call.
		is.setItemMeta(im);
		
		return is;
	}
	
	private void adjustPotions(LivingEntity le) {
		if (potionGroups == null) {
			return;
		}
		
		// One group is picked and all its potions applied; with groups [speed, strength] and
		// [regeneration], a spawn gets either both of the first or only the second.
		for (Potion p : getRandom(potionGroups)) {
			le.addPotionEffect(p.createPotion());
		}
	}
	
	private void adjustCreeper(LivingEntity le) {
		if (!(le instanceof Creeper)) {
			return;
		}
		
		// true applies the state, null (only random-powered given) tosses a coin, and false (no
		// element) leaves the creeper unchanged.
		boolean b = isPowered == null ? RNG.nextBoolean() : isPowered;
		if (b) {
			((Creeper) le).setPowered(true);
		}
	}
	
	private void adjustTameable(LivingEntity le) {
		if (!(le instanceof Tameable)) {
			return;
		}
		
		boolean b = isTame == null ? RNG.nextBoolean() : isTame;
		if (b) {
			((Tameable) le).setTamed(true);
		}
	}
	
	private void adjustAgeable(LivingEntity le) {
		if (!(le instanceof Ageable)) {
			return;
		}
		
		// Baby state, age and age lock are decided separately; the age is applied after setBaby,
		// so a configured age overrides whatever setBaby set.
		boolean b = isBaby == null ? RNG.nextBoolean() : isBaby;
		if (b) {
			((Ageable) le).setBaby();
		}

		// Math.rint rounds to the nearest integer with ties to even: a drawn 2.5 gives age 2 and
		// 3.5 gives 4.
		if (age != null) {
			((Ageable) le).setAge((int) Math.rint(getRandom(age).getValue()));
		}
		
		b = isAgeLocked == null ? RNG.nextBoolean() : isAgeLocked;
		if (b) {
			((Ageable) le).setAgeLock(b);
		}
	}
	
	private void adjustHorse(LivingEntity le) {
		if (!(le instanceof Horse)) {
			return;
		}
		
		// Each horse trait is independent; traits with no configured list keep the server's
		// values.
		boolean b = isCarryingChest == null ? RNG.nextBoolean() : isCarryingChest;
		if (b) {
			((Horse) le).setCarryingChest(true);
		}
		
		if (colour != null) {
			String subtype = getRandom(colour).toUpperCase();
			// "random" picks uniformly among all Horse.Color constants; any other text must match
			// a constant after upper-casing, e.g. "creamy" becomes CREAMY, or valueOf throws
			// IllegalArgumentException.
			Horse.Color c = subtype.equalsIgnoreCase("random") ? Horse.Color.values()[RNG.nextInt(Horse.Color.values().length)] : Horse.Color.valueOf(subtype);
			((Horse) le).setColor(c);
		}
			
		if (domestication != null) {
			((Horse) le).setDomestication((int) Math.rint(getRandom(domestication).getValue()));
		}
		
		if (maxDomestication != null) {
			((Horse) le).setMaxDomestication((int) Math.rint(getRandom(maxDomestication).getValue()));
		}
		
		if (jumpStrength != null) {
			((Horse) le).setJumpStrength(getRandom(jumpStrength).getValue());
		}
		
		if (style != null) {
			String subtype = getRandom(style).toUpperCase();
			Horse.Style s = subtype.equalsIgnoreCase("random") ? Horse.Style.values()[RNG.nextInt(Horse.Style.values().length)] : Horse.Style.valueOf(subtype);
			((Horse) le).setStyle(s);
		}
		
		if (variant != null) {
			String subtype = getRandom(variant).toUpperCase();
			Horse.Variant v = subtype.equalsIgnoreCase("random") ? Horse.Variant.values()[RNG.nextInt(Horse.Variant.values().length)] : Horse.Variant.valueOf(subtype);
			((Horse) le).setVariant(v);
		}
		
		// Only the material of the chosen entry is used; its lore, enchantments and drop chance
		// play no part for horse armour.
		if (horseArmour != null) {
			Equipment e = getRandom(horseArmour);
			((Horse) le).getInventory().setArmor(new ItemStack(e.getType()));
		}
		
		// isSaddled is shared with pigs; for a horse it puts a saddle item into the saddle slot.
		b = isSaddled == null ? RNG.nextBoolean() : isSaddled;
		if (b) {
			((Horse) le).getInventory().setSaddle(new ItemStack(Material.SADDLE));
		}
	}
	
	private void adjustOcelot(LivingEntity le) {
		if (!(le instanceof Ocelot)) {
			return;
		}
		// Without an ocelot-type list the method stops here, so sitting is then not applied to
		// ocelots either.
		if (ocelotType == null) {
			return;
		}
		
		String subtype = getRandom(ocelotType).toUpperCase();
		// For "random" an index from 0 to the constant count minus one is drawn and resolved
		// through Ocelot.Type.getType.
		Ocelot.Type t = subtype.equalsIgnoreCase("random") ? Ocelot.Type.getType(RNG.nextInt(Ocelot.Type.values().length)) : Ocelot.Type.valueOf(subtype);
		((Ocelot) le).setCatType(t);
		
		boolean b = isSitting == null ? RNG.nextBoolean() : isSitting;
		if (b) {
			((Ocelot) le).setSitting(true);
		}
	}
	
	private void adjustSkeleton(LivingEntity le) {
		if (!(le instanceof Skeleton)) {
			return;
		}
		if (skeletonType == null) {
			return;
		}
		
		String subtype = getRandom(skeletonType).toUpperCase();
		// As with ocelots, "random" draws an index below the constant count and resolves it
		// through getType.
		Skeleton.SkeletonType t = subtype.equalsIgnoreCase("random") ? Skeleton.SkeletonType.getType(RNG.nextInt(Skeleton.SkeletonType.values().length)) : Skeleton.SkeletonType.valueOf(subtype);
		((Skeleton) le).setSkeletonType(t);
	}
	
	private void adjustVillager(LivingEntity le) {
		if (!(le instanceof Villager)) {
			return;
		}
		if (villagerType == null) {
			return;
		}
		
		String subtype = getRandom(villagerType).toUpperCase();
		// Named entries such as "farmer" must match a Villager.Profession constant after
		// upper-casing.
		Villager.Profession p = subtype.equalsIgnoreCase("random") ? Villager.Profession.getProfession(RNG.nextInt(Villager.Profession.values().length)) : Villager.Profession.valueOf(subtype);
		((Villager) le).setProfession(p);
	}
	
	private void adjustZombie(LivingEntity le) {
		if (!(le instanceof Zombie)) {
			return;
		}
		
		// isBaby is also read by adjustAgeable; here it goes through the Zombie setBaby method and
		// draws its own toss when random.
		boolean b = isBaby == null ? RNG.nextBoolean() : isBaby;
		if (b) {
			((Zombie) le).setBaby(true);
		}

		// Villager state comes from its own flag, independent of the baby choice.
		b = isVillager == null ? RNG.nextBoolean() : isVillager;
		if (b) {
			((Zombie) le).setVillager(true);
		}
	}
	
	private void adjustIronGolem(LivingEntity le) {
		if (!(le instanceof IronGolem)) {
			return;
		}
		
		boolean b = isPlayerCreated == null ? RNG.nextBoolean() : isPlayerCreated;
		if (b) {
			((IronGolem) le).setPlayerCreated(true);
		}
	}
	
	private void adjustPig(LivingEntity le) {
		if (!(le instanceof Pig)) {
			return;
		}
		
		// Same isSaddled flag as for horses; for a pig it sets the saddle state directly.
		boolean b = isSaddled == null ? RNG.nextBoolean() : isSaddled;
		if (b) {
			((Pig) le).setSaddle(true);
		}
	}
	
	private void adjustPigZombie(LivingEntity le) {
		if (!(le instanceof PigZombie)) {
			return;
		}
		
		// Angry is applied before the anger level, as the server sets a full anger level for it,
		// which a configured level then replaces.
		boolean b = isAngry == null ? RNG.nextBoolean() : isAngry;
		if (b) {
			((PigZombie) le).setAngry(true);
		}

		// A configured level replaces the anger set above; a drawn 399.6 rounds to 400.
		if (angerLevel != null) {
			((PigZombie) le).setAnger((int) Math.rint(getRandom(angerLevel).getValue()));
		}
	}
	
	private void adjustSheep(LivingEntity le) {
		if (!(le instanceof Sheep)) {
			return;
		}
		
		// Wool colour draws from the same colour list as horse coats but resolves names against
		// DyeColor.
		boolean b = isSheared == null ? RNG.nextBoolean() : isSheared;
		if (b) {
			((Sheep) le).setSheared(true);
		}
		
		if (colour != null) {
			String subtype = getRandom(colour).toUpperCase();
			// "random" casts a drawn index to a byte and resolves it with DyeColor.getByDyeData,
			// covering dye data values from 0 to the constant count minus one.
			DyeColor d = subtype.equalsIgnoreCase("random") ? DyeColor.getByDyeData((byte) RNG.nextInt(DyeColor.values().length)) : DyeColor.valueOf(subtype);
			((Sheep) le).setColor(d);
		}		
	}
	
	/**
	 * Also applies to magma cubes, whose Bukkit type extends Slime; size rounds with Math.rint
	 * like the other integer settings.
	 */
	private void adjustSlime(LivingEntity le) {
		if (!(le instanceof Slime)) {
			return;
		}
		if (size == null) {
			return;
		}
		
		((Slime) le).setSize((int) Math.rint(getRandom(size).getValue()));
	}
	
	private void adjustWolf(LivingEntity le) {
		if (!(le instanceof Wolf)) {
			return;
		}
		
		// isAngry and isSitting are the same fields used for pig zombies and ocelots.
		boolean b = isAngry == null ? RNG.nextBoolean() : isAngry;
		if (b) {
			((Wolf) le).setAngry(true);
		}
		
		b = isSitting == null ? RNG.nextBoolean() : isSitting;
		if (b) {
			((Wolf) le).setSitting(true);
		}
		
		// colour here sets the collar, using the same DyeColor lookup as for sheep.
		if (colour != null) {
			String subtype = getRandom(colour).toUpperCase();
			DyeColor d = subtype.equalsIgnoreCase("random") ? DyeColor.getByDyeData((byte) RNG.nextInt(DyeColor.values().length)) : DyeColor.valueOf(subtype);
			((Wolf) le).setCollarColor(d);
		}		
	}
	
	/**
	 * Tells whether this mob can still spawn in its current location
	 * @param i the amount of mobs of this type currently loaded in chunk
	 * @return true if it can still spawn here, false if it can't
	 */
	boolean canStillSpawn(Integer i) {
		// If we don't care about nearby mobs, we will always say that it can still spawn
		if (i == null) {
			// A null count means the caller does not track nearby mobs of this type.
			return true;
		}
		// Strict comparison: with a pack-limit of 4, counts 0 to 3 allow a spawn and 4 does not.
		return i < packLimit;
	}
	
	/**
	 * Tells whether this mob can spawn here, checking the conditions that are mandatory.
	 * @param spawnBlock the Block to spawn on
	 * @param mcs the MobCountSnapshot containing the current mobs nearby
	 * @return true if it can spawn, false if it can't
	 */
	boolean canSpawnHere(Block spawnBlock, MobCountSnapshot mcs) {
		// Without spawn-if groups, only the free-space check decides.
		if (spawnConditions == null) {
			return isSafeBlock(spawnBlock);
		}

		// Groups are alternatives: the first group whose conditions all pass, together with a safe
		// block, allows the spawn; the block check only runs after a group passes.
		for (ConditionGroup sc : spawnConditions) {
			if (sc.passesAllConditions(spawnBlock.getWorld(), spawnBlock, mcs) && isSafeBlock(spawnBlock)) {
				return true;
			}
		}
		
		// Reached when no group passed, which also covers a safe block whose groups all failed.
		return false;
	}
	
	/**
	 * For most types the spawn block and the one above must both be empty; spiders need more room
	 * as checked below.
	 */
	private boolean isSafeBlock(Block spawnBlock) {
		// These mobs skip the check for two free blocks
		switch (type) {
		// Flying and water mobs skip the two-block check.
		case ENDER_DRAGON:
		case GHAST:
		case SQUID:
		case WITHER:
			break;
		default:
			if (!spawnBlock.isEmpty() || !spawnBlock.getRelative(BlockFace.UP).isEmpty()) {
				return false;
			}
			break;
		}
		
		// Spiders also need the surrounding blocks on the same level to be empty
		switch (type) {
		case CAVE_SPIDER:
		case SPIDER:
			// Scans the 3 by 3 square at the spawn block's height, the spawn block included; for x
			// 10, z 5 that is x 9 to 11 and z 4 to 6.
			int x = spawnBlock.getX();
			int z = spawnBlock.getZ();		
			for (int i = x - 1 ; i <= x + 1 ; i++) {
				for (int j = z - 1 ; j <= z + 1 ; j++) {
					if (!spawnBlock.getWorld().getBlockAt(i, spawnBlock.getY(), j).isEmpty()) {
						return false;
					}
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * Builds a Set of EntityTypes from a Mob configuration element
	 * @param name the name of the element to retrieve
	 * @param element the element containing the configuration definition
	 * @return the Set of EntityTypes defined
	 * @throws XPathExpressionException if an error occurs while parsing the XML
	 */
	static Set<EntityType> createMobSet(String name, Element element) throws XPathExpressionException {
		// Only the first matching element is read; a missing element gives null rather than an
		// empty set.
		Element el = (Element) xpath.evaluate(name, element, XPathConstants.NODE);
		if (el == null) {
			return null;
		}
		// Upper-casing and trimming come before splitting, and the delimiter absorbs spaces around
		// commas: " zombie , skeleton " yields ZOMBIE and SKELETON.
		Scanner scanner = new Scanner(el.getTextContent().toUpperCase().trim()).useDelimiter("\\s*,\\s*");
		Set<EntityType> temp = new HashSet<EntityType>();
		while (scanner.hasNext()) {
			// Each token must be an exact EntityType constant name or valueOf throws
			// IllegalArgumentException; duplicates collapse in the set.
			temp.add(EntityType.valueOf(scanner.next()));
		}
		// Empty text yields no tokens, so callers get null just as for a missing element.
		if (temp.isEmpty()) {
			temp = null;
		}
		return temp;
	}
	
	/**
	 * Returns a boolean with the following logic:<ol>
	 * <li>If a "random-" element for the attribute is set, it returns null.</li>
	 * <li>Otherwise, if the attribute element is set, it returns true.</li>
	 * <li>Otherwise it returns false.</li>
	 * </ol>
	 * @param varName the name of the attribute (eg. "baby")
	 * @param element the element holding this attribute
	 * @return Boolean object with the logic above
	 * @throws XPathExpressionException if an error occurs while evaluating the XPath expressions
	 */
	static Boolean getBoolean(String varName, Element element) throws XPathExpressionException {
		// Starts at false, so a missing element means the attribute is off rather than random.
		Boolean b = false;
		Element el = (Element) xpath.evaluate(varName, element, XPathConstants.NODE);
		if (el != null) {
			b = true;
		}
		// The random check runs last, so random wins when both exist: baby alone gives true, and
		// random-baby with or without baby gives null.
		el = (Element) xpath.evaluate("random-" + varName, element, XPathConstants.NODE);
		if (el != null) {
			b = null;
		}
		return b;
	}
	
	/**
	 * spawn reads this from a configured mount Mob to decide which entity type to build as the
	 * vehicle.
	 */
	EntityType getType() {
		return type;
	}
}
