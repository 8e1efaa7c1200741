/*
 * Builds mob spawn definitions from XML elements and places configured living entities on world
 * blocks. createMobList fills VANILLA_MOBS with a default definition for each living entity type.
 * It then fills MOBS with base definitions, adds dotted alternates merged from their base element,
 * and links each mob's Rider name to a vehicle definition. spawn checks the type and free space,
 * spawns the entity at the block centre, applies the attribute helpers and attaches MobData
 * metadata, then spawns and mounts a vehicle if one is linked. Vehicle links exist only after
 * createMobList has run.
 */
package eu.pelrilio.spawns.spawning;

import eu.pelrilio.conditions.Testable;
import eu.pelrilio.config.MobData;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.XmlHelper;
import eu.pelrilio.spawns.Spawns;
import eu.pelrilio.spawns.mobs.SpawnsAge;
import eu.pelrilio.spawns.mobs.SpawnsAnger;
import eu.pelrilio.spawns.mobs.SpawnsAssorted;
import eu.pelrilio.spawns.mobs.SpawnsEquipable;
import eu.pelrilio.spawns.mobs.SpawnsHorse;
import eu.pelrilio.spawns.mobs.SpawnsMob;
import eu.pelrilio.spawns.worlds.WorldListener;

import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.w3c.dom.Element;

public class SpawningMob extends Testable
{
    public SpawnsMob SpawnsMob;
    private SpawnsAge SpawnsAge;
    private SpawnsAnger SpawnsAnger;
    private SpawnsHorse SpawnsHorse;
    private SpawnsEquipable SpawnsEquipable;
    private SpawnsAssorted SpawnsAssorted;
    /**
     * Set only by createMobList from Rider; when null the mob spawns on its own.
     */
    private SpawningMob Vehicle = null;
    /**
     * Upper-cased text of the RIDING element, used as a key into MOBS first, then VANILLA_MOBS.
     */
    public String Rider;
    public enum ConfigString
    {
        AGE,
        ANGER_LEVEL,
        ANGRY,
        AWAKE,
        BABY,
        CARRYING,
        CARRYING_CHEST,
        COLOR,
        DESPAWN,
        DOMESTICATION,
        GLOWING,
        GRAVITY,
        GUARDIAN_IS_ELDER,
        HIDDEN_NAME,
        HP,
        INVULNERABLE,
        JUMP_STRENGTH,
        LLAMA_STRENGTH,
        LOCKED_AGE,
        MAX_DOMESTICATION,
        MOB_TYPE,
        NAME,
        OCELOT_TYPE,
        PLAYER_CREATED,
        POTIONS,
        POWERED,
        RABBIT_TYPE,
        RICHES,
        RIDING,
        SADDLED,
        SHEARED,
        SILENT,
        SITTING,
        SIZE,
        SKELETON_TYPE,
        SPELL,
        STYLE,
        TAGS,
        TAMED,
        VARIANT,
        VILLAGER_TYPE,
        WEARS_PUMPKIN,
        ZOMBIE_IS_VILLAGER
    }

    /**
     * Keyed by the upper-cased element local name, for example "ZOMBIE" or "ZOMBIE.BIG"; TreeMap
     * keeps the keys sorted.
     */
    public static Map<String, SpawningMob> MOBS = new TreeMap<>();
    public static Map<String, SpawningMob> VANILLA_MOBS = new TreeMap<>();

    /**
     * Default definition for a plain entity type name, used for VANILLA_MOBS; the helpers are
     * built with a null element.
     */
    public SpawningMob(String type) throws XPathExpressionException
    {
        super(type);
        SpawnsMob = new SpawnsMob(type);        
        setup(null);
    }

    public SpawningMob(Element element) throws XPathExpressionException
    {
        super(element);
        // An element without children marks the definition Empty and returns before SpawnsMob and
        // the helpers are created, so those fields stay null; Debug checks Empty before touching
        // them.
        if(!element.hasChildNodes())
        {
            Empty = true;
            return;
        }
        SpawnsMob = new SpawnsMob(element);
        Element el = XmlHelper.Single(ConfigString.RIDING, element);
        if(el != null)
            Rider = el.getTextContent().toUpperCase();
        UseConditions = Fill(Testable.ConfigString.SELECT_IF, element);
        setup(element);
    }

    private void setup(Element element) throws XPathExpressionException
    {
        SpawnsAge = new SpawnsAge(element);
        SpawnsAnger = new SpawnsAnger(element);
        SpawnsHorse = new SpawnsHorse(element);
        SpawnsEquipable = new SpawnsEquipable(element);
        SpawnsAssorted = new SpawnsAssorted(element);
    }

    public String spawn(Block block, MobData md) throws NoSuchFieldException
    {
        // Null means nothing was spawned; on success the spawned entity's UUID string is returned.
        if(SpawnsMob.MobType.empty || !block.getChunk().isLoaded())
            return null;
        EntityType et = SpawnsMob.MobType.enumChoice(EntityType.class);
        if(!isSafeBlock(block, et))
            return null;
        CraftWorld cw = (CraftWorld)block.getWorld();

        int y = block.getY();
        Location loc = block.getLocation();
        // The 0.5 offsets put the entity at the centre of the block's column, while y keeps its
        // feet at the block's bottom.
        Location newLoc = new Location(block.getWorld(), loc.getX() + 0.5, y, loc.getZ() + 0.5, loc.getYaw(), loc.getPitch());
        
        LivingEntity le = (LivingEntity) cw.spawn(newLoc, et.getEntityClass(), null, CreatureSpawnEvent.SpawnReason.NATURAL);
        // Helper adjustments run first, then the caller's MobData gets this mob's Tags and is
        // attached as metadata, and SpawnsMob.adjust runs last.
        adjust(le);
        
        md.Tags = SpawnsMob.Tags;
        le.setMetadata(WorldListener.META, new FixedMetadataValue(Spawns.Instance, md));
        
        SpawnsMob.adjust(le);

        if (Vehicle != null)
        {
            // The vehicle gets its own MobData built from its ID and the rider's data, but it
            // carries the rider's Tags.
            MobData vhmd = new MobData(Vehicle.ID, md);
            vhmd.Tags = SpawnsMob.Tags;
            // The vehicle is spawned at the block's own location, without the 0.5 centring used
            // for the rider.
            LivingEntity vh = (LivingEntity) cw.spawn(block.getLocation(), Vehicle.SpawnsMob.MobType
                    .enumChoice(EntityType.class).getEntityClass(), null, CreatureSpawnEvent.SpawnReason.NATURAL);
            Vehicle.adjust(vh);
            vh.setMetadata(WorldListener.META, new FixedMetadataValue(Spawns.Instance, vhmd));
            vh.addPassenger(le);
        }
        return le.getUniqueId().toString();
    }

    /**
     * Fails if any block in the box from y to y + yRange, and x and z within their ranges, is
     * solid; for example a ghast with 2, 4, 2 checks 5 × 5 × 5 = 125 blocks. It also fails when
     * the box's top is above the world's max height.
     */
    private static boolean IsSpaceToSpawn(Block spawnBlock, int xRange, int yRange, int zRange)
    {
        int x = spawnBlock.getX();
        int z = spawnBlock.getZ();
        int y = spawnBlock.getY();

        if (y + yRange > spawnBlock.getWorld().getMaxHeight())
            return false;

        for (int i = x - xRange; i <= x + xRange; i++)
            for(int j = z - zRange; j <= z + zRange; j++)
                for(int k = y; k <= y + yRange; k++)
                    if (spawnBlock.getWorld().getBlockAt(i, k, j).getType().isSolid())
                        return false;

        return true;
    }

    public static boolean isSafeBlock(Block spawnBlock, EntityType et)
    {
        // Larger mobs need a clear box and squid need a liquid block; every other type falls
        // through to the two-block check below.
        switch(et)
        {
            case GHAST:
                return IsSpaceToSpawn(spawnBlock, 2, 4, 2);
            case IRON_GOLEM:
            case SNOWMAN:
                return IsSpaceToSpawn(spawnBlock, 1, 2, 1);
            case SQUID:
                return spawnBlock.isLiquid();
            case SPIDER:
            case CAVE_SPIDER:
                return IsSpaceToSpawn(spawnBlock, 1, 1, 1);
            case WITHER:
                return IsSpaceToSpawn(spawnBlock, 1, 2, 1);
        }

        // At max height there is no block above to check, so the spot is refused.
        if(spawnBlock.getY() == spawnBlock.getWorld().getMaxHeight())
            return false;
        // The block and the one above it must both be non-solid, leaving room for a two-block-tall
        // mob.
        return !spawnBlock.getType().isSolid() && !spawnBlock.getRelative(BlockFace.UP).getType().isSolid();
    }

    public void adjust(LivingEntity le) throws NoSuchFieldException
    {
        SpawnsAge.adjust(le);
        SpawnsAnger.adjust(le);
        SpawnsEquipable.adjust(le);
        SpawnsHorse.adjust(le);
        SpawnsAssorted.adjust(le);
    }

    @Override
    public <E extends Enum> void Debug(E configString)
    {
        // The configString argument is ignored; the base debug always gets SELECT_IF.
        super.Debug(Testable.ConfigString.SELECT_IF);
        if(Empty)
        {
            DebugHelper.add("Empty");
            return;
        }
        SpawnsMob.Debug();
        SpawnsAge.Debug();
        SpawnsAnger.Debug();
        SpawnsHorse.Debug();
        SpawnsEquipable.Debug();
        SpawnsAssorted.Debug();
        if(Vehicle != null)
        {
            DebugHelper.add("riding");
            DebugHelper.inc();
            Vehicle.Debug(Testable.ConfigString.SELECT_IF);
            DebugHelper.dec(2);
        }
        DebugHelper.dec();
    }

    /**
     * @param list mob definition elements
     * @throws XPathExpressionException
     */
    public static void createMobList(Deque<Element> list) throws XPathExpressionException
    {
        // Each living entity type gets a default definition keyed by its enum name.
        for (EntityType et : EntityType.values())
        {
            if (et.isAlive())
                VANILLA_MOBS.put(et.toString(), new SpawningMob(et.toString()));
        }

        Map<String, Element> temp = new LinkedHashMap<>();
        for(Element el : list)
        {
            // Names without a dot are base definitions; temp keeps their elements so alternates
            // can be merged with them later.
            String name = el.getLocalName().toUpperCase();
            if (!name.contains("."))
            {
                MOBS.put(name, new SpawningMob(el));
                temp.put(name, el);
            }
        }

        // A second pass runs after every base exists, so an alternate may appear before its base
        // in the list.
        for(Element el : list)
        {
            String name = el.getLocalName().toUpperCase();
            if (name.contains("."))
                // If it contains a . then this node is an 'alternate' definition of an already defined mob
            {
                // For example "ZOMBIE.BIG" splits into "ZOMBIE" and "BIG", and the element for
                // "ZOMBIE" is merged with this one under SELECT_IF.
                String[] names = name.split("\\.");
                SpawningMob m = new SpawningMob(XmlHelper.merge(Testable.ConfigString.SELECT_IF, temp.get(names[0]), el));
                MOBS.put(name, m);
            }
        }

        // Runs after both passes, so a rider can name an alternate as well as a base. If neither
        // map has the name, Vehicle ends up null.
        for(SpawningMob mob : MOBS.values())
        {
            if (mob.Rider != null)
            {
                SpawningMob m = MOBS.get(mob.Rider);
                if(m != null)
                {
                    mob.Vehicle = m;
                    continue;
                }
                mob.Vehicle = VANILLA_MOBS.get(mob.Rider);
            }
        }
    }
}
