/*
 * Turns mob definitions from XML into shared Mob objects and spawns them as entities, optionally
 * mounted on a vehicle mob. createMobList fills the static maps: VANILLA_MOBS with one plain entry
 * per living entity type, and MOBS with configured mobs and their dotted alternatives. It then
 * links each mob to its vehicle. spawn creates the entity through SpawnsMob, checks the block with
 * isSafeBlock, applies the settings groups through adjust and adds rider and vehicle to the world.
 * Pack skips names it cannot find in these maps, so createMobList has to run before any Pack is
 * built.
 */
package eu.pelrilio.spawns.spawning;

import eu.pelrilio.conditions.Testable;
import eu.pelrilio.config.MobData;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.XmlHelper;
import eu.pelrilio.spawns.mobs.SpawnsAge;
import eu.pelrilio.spawns.mobs.SpawnsAnger;
import eu.pelrilio.spawns.mobs.SpawnsAssorted;
import eu.pelrilio.spawns.mobs.SpawnsEquipable;
import eu.pelrilio.spawns.mobs.SpawnsHorse;
import eu.pelrilio.spawns.mobs.SpawnsMob;

import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.xpath.XPathExpressionException;

import net.minecraft.server.v1_10_R1.Entity;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.w3c.dom.Element;

public class Mob extends Testable implements Cloneable
{
    public enum ConfigString
    {
        AGE,
        ANGER_LEVEL,
        ANGRY,
        BABY,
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
        LOCKED_AGE,
        MAX_DOMESTICATION,
        MOB_TYPE,
        NAME,
        OCELOT_TYPE,
        PLAYER_CREATED,
        POTIONS,
        POWERED,
        RABBIT_TYPE,
        RIDING,
        SADDLED,
        SHEARED,
        SILENT,
        SITTING,
        SIZE,
        SKELETON_TYPE,
        STYLE,
        TAGS,
        TAMED,
        VARIANT,
        VILLAGER_TYPE,
        ZOMBIE_IS_VILLAGER,
    }

    /**
     * Keyed by upper-case name, with alternatives under "BASE.ALT". The TreeMap keeps keys sorted,
     * which sets the order in which Pack collects ALL alternatives.
     */
    public static Map<String, Mob> MOBS = new TreeMap<>();
    /**
     * One entry per living EntityType, keyed by its enum name; used when a name is not in MOBS.
     */
    public static Map<String, Mob> VANILLA_MOBS = new TreeMap<>();

    public SpawnsMob SpawnsMob;
    private SpawnsAge SpawnsAge;
    private SpawnsAnger SpawnsAnger;
    private SpawnsHorse SpawnsHorse;
    private SpawnsEquipable SpawnsEquipable;
    private SpawnsAssorted SpawnsAssorted;

    /**
     * Set by createMobList from Rider; it is the shared Mob object, not a copy.
     */
    private Mob Vehicle = null;
    /**
     * Upper-cased text of the RIDING element, naming the mob this one rides.
     */
    public String Rider;

    /**
     * Builds a plain mob from an entity type name, with no conditions; the settings groups are
     * made from a null element.
     */
    public Mob(String type) throws XPathExpressionException
    {
        super(type);
        SpawnsMob = new SpawnsMob(type);
        setup(null);
    }

    public Mob(Element element) throws XPathExpressionException
    {
        super(element);
        // An element without children is marked Empty and gets no SpawnsMob or settings groups;
        // Debug stops after printing Empty for it.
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

    /**
     * A shallow copy: it shares this mob's settings and vehicle, and its UseConditions can be
     * replaced without changing this mob.
     */
    Mob copy()
    {
        try { return (Mob)clone(); }
        catch(CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }

    /**
     * Returns the new entity's UUID as a string, or null when no entity could be made or the block
     * fails isSafeBlock for its type; nothing is then added to the world. Only the rider's type is
     * checked, and the vehicle is created at the same block.
     */
    public String spawn(Block block, MobData data) throws NoSuchFieldException
    {
        Entity entity = SpawnsMob.makeNewEntity(block, data);
        if(entity == null || !isSafeBlock(block, entity.getBukkitEntity().getType()))
            return null;

        adjust((LivingEntity)entity.getBukkitEntity());

        if(Vehicle != null)
        {
            MobData vehicleData = new MobData(Vehicle.ID, data);
            Entity vehicleEntity = Vehicle.SpawnsMob.makeNewEntity(block, vehicleData);
            // A vehicle that cannot be made is left out, and the rider spawns alone.
            if(vehicleEntity != null)
            {
                // Boats and minecarts are not living, so only a living vehicle is adjusted.
                if(vehicleEntity.getBukkitEntity() instanceof LivingEntity)
                    Vehicle.adjust((LivingEntity)vehicleEntity.getBukkitEntity());
                vehicleEntity.passengers.add(entity);

                ((CraftWorld)block.getWorld()).getHandle().addEntity(vehicleEntity, CreatureSpawnEvent.SpawnReason.NATURAL);
            }
        }

        ((CraftWorld)block.getWorld()).getHandle().addEntity(entity, CreatureSpawnEvent.SpawnReason.NATURAL);

        return entity.getBukkitEntity().getUniqueId().toString();
    }

    /**
     * Looks for solid blocks in a box that reaches from the spawn height up to yRange above it,
     * and xRange and zRange to each side. Example: a ghast (2, 4, 2) needs 5 by 5 columns over 5
     * levels, 125 blocks. At y 252 in a world 256 high it fails before the scan, since 252 + 4
     * reaches the top.
     */
    private static boolean IsSpaceToSpawn(Block spawnBlock, int xRange, int yRange, int zRange)
    {
        int x = spawnBlock.getX(), z = spawnBlock.getZ(), y = spawnBlock.getY();

        if(y + yRange >= spawnBlock.getWorld().getMaxHeight())
            return false;
        for(int i = x - xRange; i <= x + xRange; i++)
            for(int j = z - zRange; j <= z + zRange; j++)
                for(int k = y; k <= y + yRange; k++)
                {
                    if((spawnBlock.getWorld().getBlockAt(i, k, j).getType().isSolid()))
                        return false;
                }
        return true;
    }

    public static boolean isSafeBlock(Block spawnBlock, EntityType type)
    {
        switch(type)
        {
            case GHAST: return IsSpaceToSpawn(spawnBlock, 2, 4, 2);
            case IRON_GOLEM:
            case SNOWMAN: return IsSpaceToSpawn(spawnBlock, 1, 2, 1);
            case SQUID: return spawnBlock.isLiquid();
            case SPIDER:
            case CAVE_SPIDER: return IsSpaceToSpawn(spawnBlock, 1, 1, 1);
            case WITHER: return IsSpaceToSpawn(spawnBlock, 1, 2, 1);
            // Other types need the block and the one above it to be non-solid, and the block may
            // not sit in the top layer.
            default:
                if((spawnBlock.getY() >= spawnBlock.getWorld().getMaxHeight() - 1))
                    return false;
                return !spawnBlock.getType().isSolid() && !spawnBlock.getRelative(BlockFace.UP).getType().isSolid();
        }
    }

    public void adjust(LivingEntity entity) throws NoSuchFieldException
    {
        SpawnsAge.adjust(entity);
        SpawnsAnger.adjust(entity);
        SpawnsEquipable.adjust(entity);
        SpawnsHorse.adjust(entity);
        SpawnsAssorted.adjust(entity);
    }

    @Override
    public <E extends Enum> void Debug(E configString)
    {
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
            // Steps back the level opened for "riding"; the vehicle's own Debug closes its own.
            DebugHelper.dec();
        }
        DebugHelper.dec();
    }

    public static void createMobList(Deque<Element> list) throws XPathExpressionException
    {
        // isAlive keeps only living entity types, so boats and minecarts get no entry here.
        for(EntityType et : EntityType.values())
        {
            if(et.isAlive())
                VANILLA_MOBS.put(et.toString(), new Mob(et.toString()));
        }

        Map<String, Element> temp = new LinkedHashMap<>();
        // Base mobs are read in their own first pass, so every alternative finds its base element
        // in temp whatever order the list has.
        for(Element el : list)
        {
            String name = el.getLocalName().toUpperCase();
            if(!name.contains("."))
            {
                MOBS.put(name, new Mob(el));
                temp.put(name, el);
            }
        }

        //Alternatives ("BASE.ALT") are merged onto their base mob's element
        for(Element el : list)
        {
            String name = el.getLocalName().toUpperCase();
            if(name.contains("."))
            {
                // For "ZOMBIE.FAST", names[0] is "ZOMBIE". That base element is merged with the
                // alternative's element, and the result is stored under the full name.
                String[] names = name.split("\\.");
                Mob m = new Mob(XmlHelper.merge(Testable.ConfigString.SELECT_IF, temp.get(names[0]), el));
                MOBS.put(name, m);
            }
        }

        // Runs after all entries exist, so a mob can ride any configured mob, alternatives
        // included. MOBS wins over VANILLA_MOBS for the same name, and an unknown name leaves
        // Vehicle null.
        for(Mob mob : MOBS.values())
        {
            if(mob.Rider != null)
            {
                Mob m = MOBS.get(mob.Rider);
                if(m != null)
                {
                    mob.Vehicle = m;
                }
                else
                    mob.Vehicle = VANILLA_MOBS.get(mob.Rider);
            }
        }
    }
}
