/*
 * Describes one pack: where its mobs are placed around a pack centre and which mob is chosen. The
 * constructor reads PACK_ prefixed settings into the Centre fields. It then builds entries from
 * the MOBS element, each either a Mob or a MobGroup of alternatives. getMob selects an entry for
 * the given conditions and, for a group, selects again inside it.
 */
package eu.pelrilio.spawns.spawning;

import eu.pelrilio.conditions.ConditionParams;
import eu.pelrilio.conditions.DynamicValue;
import eu.pelrilio.conditions.Testable;
import eu.pelrilio.config.BoolValue;
import eu.pelrilio.config.NumberValue;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.XmlHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;

public class Pack extends Centre
{
    public enum ConfigString
    {
        ALL,
        INCLUDE_BASE_MOB,
        MOB_ALTS,
        MOBS,
        PACK_ATTEMPTS,
        PACK_RANGE,
        PACK_Y_RANGE,
        UNIQUE_MOB_BLOCKS,
    }

    public DynamicValue<Testable> Mobs; //Mob or MobGroup, hence: "Testable"

    public Pack(Element element) throws XPathExpressionException
    {
        super(element);

        Attempts = NumberValue.get(ConfigString.PACK_ATTEMPTS, element);
        Range = NumberValue.get(ConfigString.PACK_RANGE, element);
        YRange = NumberValue.get(ConfigString.PACK_Y_RANGE, element);
        UniqueBlocks = BoolValue.get(ConfigString.UNIQUE_MOB_BLOCKS, element);

        createMobList(element);
    }

    private void createMobList(Element element) throws XPathExpressionException
    {
        List<Testable> tempMobs = new ArrayList<>();
        Element mobEl = XmlHelper.Single(ConfigString.MOBS, element);
        if(mobEl == null)
        {
            DebugHelper.error(ID + " has no mobs!");
            return;
        }
        for(Element el : XmlHelper.Children(mobEl))
        {
            // Names are resolved against MOBS first, then VANILLA_MOBS; an unknown name is skipped
            // without an error.
            String name = el.getLocalName().toUpperCase();
            Mob orig = Mob.MOBS.get(name);
            if(orig == null)
            {
                orig = Mob.VANILLA_MOBS.get(name);
                if(orig == null)
                    continue;
            }

            String alts = XmlHelper.Attribute(ConfigString.MOB_ALTS, el);
            BoolValue includeBase = BoolValue.get(ConfigString.INCLUDE_BASE_MOB, el);
            boolean includeOrig = includeBase.defaultValue(true); //If not filled: true
            // Without MOB_ALTS the shared Mob goes in directly and keeps its own conditions.
            if(alts == null)
            {
                tempMobs.add(orig);
                continue;
            }

            List<Mob> temp = new ArrayList<>();
            // ALL takes every MOBS key starting with "NAME.", in the map's sorted key order.
            if(alts.trim().equalsIgnoreCase(ConfigString.ALL.toString()))
            {
                for(Map.Entry<String, Mob> entry : Mob.MOBS.entrySet())
                {
                    if(entry.getKey().startsWith(name + "."))
                        temp.add(entry.getValue());
                }
            }
            else
            {
                // Example: MOB_ALTS "fast + Big" on ZOMBIE looks up ZOMBIE.FAST and ZOMBIE.BIG;
                // names that are not found are dropped.
                for(String s : alts.split("\\+"))
                {
                    s = s.trim().toUpperCase();
                    Mob mob = Mob.MOBS.get(name + "." + s);
                    if(mob != null)
                    {
                        temp.add(mob);
                    }
                }
            }

            // When no alternative was found, nothing is added for this child, not even the base
            // mob.
            if(!temp.isEmpty())
                tempMobs.add(new MobGroup(name, mobEl, orig, temp, includeOrig));
        }

        Mobs = new DynamicValue<>(mobEl, tempMobs);
    }

    public Mob getMob(ConditionParams params)
    {
        if(Mobs == null)
            return null;
        // The choice has two steps: an entry is picked, and a MobGroup then picks one of its mobs
        // with the same params. The result is null when no mobs are configured or nothing is
        // picked.
        Testable testable = Mobs.getPassed(params);
        if(testable == null)
            return null;
        if(testable instanceof Mob)
            return (Mob)testable;
        return ((MobGroup)testable).getMob(params);
    }

    @Override
    public <E extends Enum> void Debug(E configString)
    {
        super.Debug(Testable.ConfigString.SELECT_IF);
        if(Mobs == null)
        {
            DebugHelper.add("Empty");
            return;
        }
        Attempts.Debug();
        Mobs.Debug();
        DebugHelper.dec();
    }
}
