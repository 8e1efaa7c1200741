/*
 * Shared base for spawn-count conditions. Besides the value range read by ValueRangeCondition, it
 * reads an optional mob type and four optional id filters from the element. Subclasses count the
 * mobs that pass these filters and test that count against the range. Each Matches helper treats
 * an absent filter as a match and compares ids ignoring case.
 */
package eu.pelrilio.conditions.timers;

import eu.pelrilio.conditions.types.ValueRangeCondition;
import eu.pelrilio.config.MobData;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.MobHelper;
import eu.pelrilio.helpers.XmlHelper;

import org.w3c.dom.Element;

public class HasSpawned extends ValueRangeCondition {
    
    public enum ConfigString {
        HUB_ID,
        MOB_ID,
        PACK_ID,
        TIMER_ID
    }
    
    /**
     * Not final because it is upper-cased after being read, which lets subclasses switch on
     * "AMBIENT", "HOSTILE" and the other category names.
     */
    protected String MobType;
    protected final String MobID;
    protected final String PackID;
    protected final String HubID;
    protected final String TimerID;
    
    /**
     * True when any id filter is set. Subclasses skip the per-mob id checks when it is false,
     * since with every id null those checks would all pass anyway.
     */
    protected boolean Advanced = false;
    
    public HasSpawned(Element element) {
        super(element);
        MobType = XmlHelper.Attribute(MobHelper.MobStrings.MOB_TYPE, element);
        HubID = XmlHelper.Attribute(ConfigString.HUB_ID, element);
        MobID = XmlHelper.Attribute(ConfigString.MOB_ID, element);
        PackID = XmlHelper.Attribute(ConfigString.PACK_ID, element);
        TimerID = XmlHelper.Attribute(ConfigString.TIMER_ID, element);
        if (MobType != null)
            MobType = MobType.toUpperCase();
        if (HubID != null || PackID != null || MobID != null || TimerID != null)
            Advanced = true;
    }
    
    protected boolean MatchesMobID(MobData md) {
        return (MobID == null || MobID.equalsIgnoreCase(md.MobID));
    }
    
    protected boolean MatchesPackID(MobData md) {
        return (PackID == null || PackID.equalsIgnoreCase(md.PackID));
    }
    
    protected boolean MatchesHubID(MobData md) {
        return (HubID == null || HubID.equalsIgnoreCase(md.HubID));
    }
    
    protected boolean MatchesTimerID(MobData md) {
        return (TimerID == null || TimerID.equalsIgnoreCase(md.TimerID));
    }
    
    @Override
    public void Debug() {
        super.Debug();
        // Builds a line such as "mob-type: ZOMBIE, pack-id: p1" and trims the trailing separator;
        // when no filter is set, no extra line is added.
        String s = MobType == null ? "" : "mob-type: " + MobType + ", ";
        if (MobID != null) s = s + "mob-id: " + MobID + ", ";
        if (PackID != null) s = s + "pack-id: " + PackID + ", ";
        if (HubID != null) s = s + "hub-id: " + HubID + ", ";
        if (TimerID != null) s = s + "timer-id: " + TimerID;
        if (s.isEmpty()) return;
        if (s.endsWith(", ")) s = s.substring(0, s.length() - 2);
        DebugHelper.add("   (" + s + ")");
    }
}
