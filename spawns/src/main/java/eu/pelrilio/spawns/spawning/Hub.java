/*
 * Holds the packs offered at a spawn hub and picks one of them for the given conditions. As a
 * Centre it scatters candidate blocks with the HUB_ATTEMPTS, HUB_RANGE and HUB_Y_RANGE settings.
 * Each Pack built from the PACKS children carries its own placement settings and mobs.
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

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;

public class Hub extends Centre
{
    public enum ConfigString
    {
        HUB_ATTEMPTS,
        HUB_RANGE,
        HUB_Y_RANGE,
        PACKS,
        UNIQUE_PACK_BLOCKS,
    }

    private DynamicValue<Pack> Packs;

    public Hub(Element element) throws XPathExpressionException
    {
        super(element);

        Attempts = NumberValue.get(ConfigString.HUB_ATTEMPTS, element);
        Range = NumberValue.get(ConfigString.HUB_RANGE, element);
        YRange = NumberValue.get(ConfigString.HUB_Y_RANGE, element);

        List<Pack> temp = new ArrayList<>();
        // Without a PACKS element the error is logged and the constructor stops early. Packs stays
        // null, so getPack returns null and Debug prints the empty-hub line.
        Element packEl = XmlHelper.Single(ConfigString.PACKS, element);
        if(packEl == null)
        {
            DebugHelper.error(ID + " has no packs!");
            return;
        }

        for(Element el : XmlHelper.Children(packEl))
        {
            // Each child becomes a Pack, which resolves its mob names against Mob.MOBS, so the mob
            // maps must already be filled.
            temp.add(new Pack(el));
        }
        Packs = new DynamicValue<>(packEl, temp);
        UniqueBlocks = BoolValue.get(ConfigString.UNIQUE_PACK_BLOCKS, element);
    }

    public Pack getPack(ConditionParams params)
    {
        if(Packs == null)
            return null;
        return Packs.getPassed(params);
    }

    @Override
    public <E extends Enum> void Debug(E configString)
    {
        super.Debug(Testable.ConfigString.SELECT_IF);
        Attempts.Debug();

        if(Packs != null)
            Packs.Debug();
        else
            DebugHelper.add("empty hub");
    }
}
