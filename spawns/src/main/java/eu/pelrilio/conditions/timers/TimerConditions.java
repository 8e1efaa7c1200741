/*
 * Groups spawn-count conditions read from XML and combines them with AND or OR. Fill builds one
 * condition for each recognised element. Passes and TestConditions then pick, for each condition,
 * which mob-data map from ConditionParams it sees, based on the name the condition returns from
 * ConditionType. Both hand it the world from the same params. Passes stops at the deciding result,
 * and TestConditions sends one report line per condition.
 */
package eu.pelrilio.conditions.timers;

import eu.pelrilio.conditions.ConditionParams;
import eu.pelrilio.conditions.GroupedConditions;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.config.MobData;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.command.CommandSender;
import org.w3c.dom.Element;

public class TimerConditions extends GroupedConditions implements Debuggable {
    
    public enum ConditionType {
        HUB_HAS_SPAWNED,
        PACK_HAS_SPAWNED,
        TIMER_HAS_SPAWNED,
        WORLD_HAS_SPAWNED
    }
    
    /**
     * Kept in document order, which is also the order of evaluation.
     */
    private final Deque<TimerCondition> Conditions = new ArrayDeque<>();
    
    private TimerConditions(boolean allMustPass) {
        super(allMustPass);
    }
    
    public static TimerConditions Fill(Deque<Element> list, boolean allMustPass) throws XPathExpressionException {
        TimerConditions tc = new TimerConditions(allMustPass);
        for (Element el : list) {
            try {
                // Names are normalised to upper case with underscores, so "pack-has-spawned"
                // becomes PACK_HAS_SPAWNED; an unknown name throws and is skipped.
                switch(ConditionType.valueOf(el.getLocalName().toUpperCase().replaceAll("-", "_"))) {
                    case WORLD_HAS_SPAWNED:
                        tc.Conditions.add(new WorldHasSpawned(el));
                        break;
                    // Hub, pack and timer names all build a TimerHasSpawned, which counts entries
                    // of the supplied map. The world variant instead counts live entities in the
                    // world.
                    default:
                        tc.Conditions.add(new TimerHasSpawned(el));
                }
            } catch (IllegalArgumentException e) {
                continue;
            }
        }
        // When no element was recognised, the result is null rather than an empty group.
        return tc.Conditions.isEmpty() ? null : tc;
    }

    public boolean Passes(ConditionParams params) {
        for (TimerCondition c : Conditions) {
            Map<String, MobData> mobs = null;
            // Names are compared in upper case with hyphens, so "world-has-spawned" selects
            // CustomMobs; a name that matches no case leaves mobs null.
            switch(c.ConditionType().toUpperCase()) {
                case "WORLD-HAS-SPAWNED":
                    mobs = params.CustomMobs;
                    break;
                case "HUB-HAS-SPAWNED":
                    mobs = params.HubMobs;
                    break;
                case "PACK-HAS-SPAWNED":
                    mobs = params.PackMobs;
                    break;
                case "TIMER-HAS-SPAWNED":
                    mobs = params.TimerMobs;
                    break;
            }
            boolean passed = c.Passes(params.World, mobs);
            // Under AND the first failure returns false, and under OR the first success returns
            // true. Falling through to the end returns the flag.
            if (AllMustPass) {
                if (!passed)
                    return false;
            } else if (passed)
                return true;
        }
        return(AllMustPass);
    }

    @Override
    public void TestConditions(CommandSender sender, ConditionParams params) {
        for(TimerCondition c : Conditions) {
            Map<String, MobData> mobs = null;
            // Uses the same name-to-map choice as Passes, so a report judges the same data; the
            // two switches must be changed together.
            switch(c.ConditionType().toUpperCase()) {
                case "WORLD-HAS-SPAWNED":
                    mobs = params.CustomMobs;
                    break;
                case "HUB-HAS-SPAWNED":
                    mobs = params.HubMobs;
                    break;
                case "PACK-HAS-SPAWNED":
                    mobs = params.PackMobs;
                    break;
                case "TIMER-HAS-SPAWNED":
                    mobs = params.TimerMobs;
                    break;
            }
            sender.sendMessage(c.TestResult(params.World, mobs));
        }
    }

    @Override
    public void Debug() {
        for (TimerCondition c : Conditions)
            c.Debug();
    }
    
}
