/*
 * Builds server-level entities for configured mobs and applies the configured attributes to them.
 * A SpawnsMob is built either from an XML element or from a bare type name, and setup fills the
 * remaining settings in both cases. makeNewEntity turns an EntityType into a concrete server
 * entity class in the block's world, attaches the caller's MobData (with this mob's tags) as
 * metadata, runs adjust on living entities and places the entity on the block. The entity is
 * returned but not added to the world here. Settings that are null or empty are skipped, so the
 * entity keeps its defaults for them.
 */
package eu.pelrilio.spawns.mobs;

import eu.pelrilio.config.BoolValue;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.config.MobData;
import eu.pelrilio.config.NumberValue;
import eu.pelrilio.config.StringValue;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.XmlHelper;
import eu.pelrilio.spawns.Spawns;
import eu.pelrilio.spawns.items.PotionGroup;
import eu.pelrilio.spawns.spawning.Mob;
import eu.pelrilio.spawns.worlds.WorldListener;

import java.util.Deque;

import javax.xml.xpath.XPathExpressionException;

import net.minecraft.server.v1_10_R1.Entity;
import net.minecraft.server.v1_10_R1.EntityBat;
import net.minecraft.server.v1_10_R1.EntityBlaze;
import net.minecraft.server.v1_10_R1.EntityBoat;
import net.minecraft.server.v1_10_R1.EntityCaveSpider;
import net.minecraft.server.v1_10_R1.EntityChicken;
import net.minecraft.server.v1_10_R1.EntityCow;
import net.minecraft.server.v1_10_R1.EntityCreeper;
import net.minecraft.server.v1_10_R1.EntityEnderDragon;
import net.minecraft.server.v1_10_R1.EntityEnderman;
import net.minecraft.server.v1_10_R1.EntityEndermite;
import net.minecraft.server.v1_10_R1.EntityGhast;
import net.minecraft.server.v1_10_R1.EntityGiantZombie;
import net.minecraft.server.v1_10_R1.EntityGuardian;
import net.minecraft.server.v1_10_R1.EntityHorse;
import net.minecraft.server.v1_10_R1.EntityIronGolem;
import net.minecraft.server.v1_10_R1.EntityMagmaCube;
import net.minecraft.server.v1_10_R1.EntityMinecartRideable;
import net.minecraft.server.v1_10_R1.EntityMushroomCow;
import net.minecraft.server.v1_10_R1.EntityOcelot;
import net.minecraft.server.v1_10_R1.EntityPig;
import net.minecraft.server.v1_10_R1.EntityPigZombie;
import net.minecraft.server.v1_10_R1.EntityPolarBear;
import net.minecraft.server.v1_10_R1.EntityRabbit;
import net.minecraft.server.v1_10_R1.EntitySheep;
import net.minecraft.server.v1_10_R1.EntitySilverfish;
import net.minecraft.server.v1_10_R1.EntitySkeleton;
import net.minecraft.server.v1_10_R1.EntitySlime;
import net.minecraft.server.v1_10_R1.EntitySnowman;
import net.minecraft.server.v1_10_R1.EntitySpider;
import net.minecraft.server.v1_10_R1.EntitySquid;
import net.minecraft.server.v1_10_R1.EntityVillager;
import net.minecraft.server.v1_10_R1.EntityWitch;
import net.minecraft.server.v1_10_R1.EntityWither;
import net.minecraft.server.v1_10_R1.EntityWolf;
import net.minecraft.server.v1_10_R1.EntityZombie;
import net.minecraft.server.v1_10_R1.WorldServer;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.metadata.FixedMetadataValue;
import org.w3c.dom.Element;

public class SpawnsMob
        implements Debuggable {
    private BoolValue Despawn;
    private BoolValue Glowing;
    private BoolValue Gravity;
    private BoolValue Invulnerable;
    private BoolValue Silent;
    private StringValue HiddenName;
    private StringValue Name;
    private final StringValue MobType;
    private NumberValue HP;
    private PotionGroup Potions;
    /**
     * The same deque object is handed to every MobData this mob produces, so all entities made
     * from one SpawnsMob share one tag collection.
     */
    private Deque<String> Tags;

    /**
     * Builds a mob from a type name alone; every other setting is read by setup with a null
     * element.
     */
    public SpawnsMob(final String type) throws XPathExpressionException {
        MobType = new StringValue(Mob.ConfigString.MOB_TYPE, type);
        // Forcing empty to false makes the type count as configured; otherwise makeNewEntity would
        // return null for this mob.
        MobType.empty = false;
        setup(null);
    }

    public SpawnsMob(final Element element) throws XPathExpressionException {
        MobType = StringValue.get(Mob.ConfigString.MOB_TYPE, element);
        setup(element);
    }

    /**
     * Both constructors call this after MobType is set; the type-only constructor passes null for
     * element.
     */
    private void setup(final Element element)
            throws XPathExpressionException {
        Despawn = BoolValue.get(Mob.ConfigString.DESPAWN, element);
        Glowing = BoolValue.get(Mob.ConfigString.GLOWING, element);
        Gravity = BoolValue.get(Mob.ConfigString.GRAVITY, element);
        HiddenName = StringValue.get(Mob.ConfigString.HIDDEN_NAME, element);
        HP = NumberValue.get(Mob.ConfigString.HP, element);
        Invulnerable = BoolValue.get(Mob.ConfigString.INVULNERABLE, element);
        Name = StringValue.get(Mob.ConfigString.NAME, element);
        Potions = PotionGroup.get(Mob.ConfigString.POTIONS, element);
        Silent = BoolValue.get(Mob.ConfigString.SILENT, element);
        Tags = XmlHelper.StringDeque(Mob.ConfigString.TAGS, element);
    }

    public Entity makeNewEntity(final Block block, final MobData md)
            throws NoSuchFieldException {
        // A mob with no mob type gets no entity: makeNewEntity below returns null for it.
        EntityType et = MobType.empty ? null : MobType.enumChoice(EntityType.class);
        return makeNewEntity(et, block, md);
    }

    /**
     * Returns null when MobType is empty, when the block's chunk is not loaded, or when et has no
     * case below. The type comes from et rather than MobType, so callers can choose it. et must
     * not be null, since switching on a null enum throws NullPointerException; the one-argument
     * overload passes null only when MobType is empty, which returns before the switch.
     */
    public Entity makeNewEntity(final EntityType et, final Block block, final MobData md)
            throws NoSuchFieldException {
        if (MobType.empty || !block.getChunk().isLoaded()) {
            return null;
        }
        // Each server entity constructor needs the server world, so the block's Bukkit world is
        // unwrapped through CraftWorld.
        WorldServer handle = ((CraftWorld) block.getWorld()).getHandle();
        Entity e;
        // Each listed EntityType maps to its own server entity class. Any other type, for example
        // ARMOR_STAND, reaches default and the method returns null.
        switch (et) {
            case BAT:
                e = new EntityBat(handle);
                break;
            case BLAZE:
                e = new EntityBlaze(handle);
                break;
            case BOAT:
                e = new EntityBoat(handle);
                break;
            case CAVE_SPIDER:
                e = new EntityCaveSpider(handle);
                break;
            case CHICKEN:
                e = new EntityChicken(handle);
                break;
            case COW:
                e = new EntityCow(handle);
                break;
            case CREEPER:
                e = new EntityCreeper(handle);
                break;
            case ENDER_DRAGON:
                e = new EntityEnderDragon(handle);
                break;
            case ENDERMAN:
                e = new EntityEnderman(handle);
                break;
            case ENDERMITE:
                e = new EntityEndermite(handle);
                break;
            case GHAST:
                e = new EntityGhast(handle);
                break;
            case GUARDIAN:
                e = new EntityGuardian(handle);
                break;
            case GIANT:
                e = new EntityGiantZombie(handle);
                break;
            case HORSE:
                e = new EntityHorse(handle);
                break;
            case IRON_GOLEM:
                e = new EntityIronGolem(handle);
                break;
            case MAGMA_CUBE:
                e = new EntityMagmaCube(handle);
                break;
            case MUSHROOM_COW:
                e = new EntityMushroomCow(handle);
                break;
            case OCELOT:
                e = new EntityOcelot(handle);
                break;
            case PIG:
                e = new EntityPig(handle);
                break;
            case PIG_ZOMBIE:
                e = new EntityPigZombie(handle);
                break;
            case POLAR_BEAR:
                e = new EntityPolarBear(handle);
                break;
            case RABBIT:
                e = new EntityRabbit(handle);
                break;
            case MINECART:
                e = new EntityMinecartRideable(handle);
                break;
            case SHEEP:
                e = new EntitySheep(handle);
                break;
            case SILVERFISH:
                e = new EntitySilverfish(handle);
                break;
            case SKELETON:
                e = new EntitySkeleton(handle);
                break;
            case SLIME:
                e = new EntitySlime(handle);
                break;
            case SNOWMAN:
                e = new EntitySnowman(handle);
                break;
            case SPIDER:
                e = new EntitySpider(handle);
                break;
            case SQUID:
                e = new EntitySquid(handle);
                break;
            case VILLAGER:
                e = new EntityVillager(handle);
                break;
            case WITCH:
                e = new EntityWitch(handle);
                break;
            case WITHER:
                e = new EntityWither(handle);
                break;
            case WOLF:
                e = new EntityWolf(handle);
                break;
            case ZOMBIE:
                e = new EntityZombie(handle);
                break;
            default:
                e = null;
        }
        if (e != null) {
            // The caller's MobData is changed here, before it is stored, so the metadata carries
            // this mob's tags.
            md.Tags = Tags;
            // The MobData is stored under the key WorldListener.META and owned by the plugin
            // instance, so code holding the Bukkit entity can read it back.
            e.getBukkitEntity().setMetadata(WorldListener.META, new FixedMetadataValue(Spawns.Instance, md));
            if (e.getBukkitEntity() instanceof LivingEntity) {
                // adjust only takes a LivingEntity, so boats and minecarts skip all of the
                // configured attributes.
                adjust((LivingEntity)e.getBukkitEntity());
            }
            final Location loc = block.getLocation();
            // For example, a boat on a block at y 64 is placed at y 65, while a living mob stays
            // at 64.
            double y = loc.getY();
            // non-living entities (boats, minecarts) are placed one block higher
            if (!(e.getBukkitEntity() instanceof LivingEntity)) {
                ++y;
            }
            // Adding 0.5 centres the entity on the block, for example block x 10 becomes 10.5.
            // Yaw and pitch are passed in that order, taken from the block location.
            e.setLocation(loc.getX() + 0.5, y, loc.getZ() + 0.5, loc.getYaw(), loc.getPitch());
        }
        return e;
    }

    /**
     * Applies each configured attribute and leaves the rest at the entity's defaults. Name and
     * HiddenName both set the custom name. When both are configured, HiddenName runs last, so its
     * text wins and the name stays hidden.
     */
    private void adjust(final LivingEntity le) {
        Boolean b = Despawn.value();
        if (b != null) {
            le.setRemoveWhenFarAway(b);
        }
        b = Silent.value();
        if (b != null) {
            le.setSilent(b);
        }
        Double d = HP.getValue(le.getWorld());
        if (d != null) {
            // The maximum is raised first and health is then filled to it, because setHealth
            // rejects values above the current maximum. For example, HP 40 spawns the mob at 40 of
            // 40 health.
            le.setMaxHealth(d);
            le.setHealth(le.getMaxHealth());
        }
        b = Invulnerable.value();
        if (b != null) {
            le.setInvulnerable(b);
        }
        b = Gravity.value();
        if (b != null) {
            le.setGravity(b);
        }
        b = Glowing.value();
        if (b != null) {
            le.setGlowing(b);
        }
        if (!Name.empty) {
            le.setCustomName(Name.value);
            le.setCustomNameVisible(true);
        }
        if (!HiddenName.empty) {
            le.setCustomName(HiddenName.value);
            le.setCustomNameVisible(false);
        }
        // Potions are applied last, after every other attribute has been set.
        if (!Potions.empty) {
            Potions.apply(le);
        }
    }

    @Override
    public void Debug() {
        MobType.Debug();
        Despawn.Debug();
        HiddenName.Debug();
        HP.Debug();
        Name.Debug();
        Potions.Debug();
        if (Tags != null) {
            DebugHelper.add("tags");
            DebugHelper.inc();
            for (String s : Tags) {
                DebugHelper.add(s);
            }
            DebugHelper.dec();
        }
    }
}
