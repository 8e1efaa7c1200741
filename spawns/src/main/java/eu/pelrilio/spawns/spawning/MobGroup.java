package eu.pelrilio.spawns.spawning;

import eu.pelrilio.conditions.ConditionParams;
import eu.pelrilio.conditions.DynamicValue;
import eu.pelrilio.conditions.Testable;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.helpers.DebugHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A mob plus its alternatives, one of which is chosen by conditions when spawning.
 */
public class MobGroup extends Testable implements Debuggable
{
    public DynamicValue<Mob> Mobs;

    public MobGroup(String id, Element parent, Mob orig, List<Mob> mobs, boolean includeOrig)
    {
        super(id, orig);
        if(mobs == null)
            mobs = new ArrayList<>();
        if(includeOrig)
        {
            // A copy of the base mob without its own conditions, so inside the group it is always
            // a candidate while the shared Mob object keeps them.
            Mob base = orig.copy();
            base.UseConditions = null;
            mobs.add(base);
        }

        Mobs = new DynamicValue<>(parent, mobs);
    }

    public Mob getMob(ConditionParams params)
    {
        return Mobs.getPassed(params);
    }

    @Override
    public void Debug()
    {
        DebugHelper.add("---");
        DebugHelper.add("group id = " + ID);
        DebugHelper.reset();
        DebugHelper.add("---");
        if(Mobs != null)
            Mobs.Debug();
        DebugHelper.reset();
    }
}
