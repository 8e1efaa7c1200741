/*
 * Groups player conditions read from XML and combines their verdicts with AND or OR, depending on
 * the flag passed to Fill. Fill maps each element to one condition class in document order. Passes
 * evaluates the conditions in that order and stops as soon as the result is decided.
 * TestConditions sends each condition's report to a command sender, and Debug forwards to each
 * condition.
 */
package eu.pelrilio.conditions.players;

import eu.pelrilio.conditions.ConditionParams;
import eu.pelrilio.conditions.GroupedConditions;
import eu.pelrilio.config.Debuggable;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.w3c.dom.Element;

public class PlayerConditions extends GroupedConditions implements Debuggable {
    
    public enum ConditionType {
        EXP_LEVEL,
        FOOD_LEVEL,
        PLAYER_ID,
        PLAYER_NAME,
        PLAYER_PERMISSION
    }
    
    /**
     * Holds the conditions in document order, which is also the order of evaluation and of
     * reports.
     */
    private final Deque<PlayerCondition> Conditions = new ArrayDeque<>();
    
    private PlayerConditions(boolean allMustPass) {
        super(allMustPass);
    }
    
    /**
     * Returns null rather than an empty group when no element was recognised, so every group it
     * returns holds at least one condition.
     */
    public static PlayerConditions Fill(Deque<Element> list, boolean allMustPass) throws XPathExpressionException {
        PlayerConditions pc = new PlayerConditions(allMustPass);
        for (Element el : list) {
            try {
                // Element names map to constants by upper-casing them and turning hyphens into
                // underscores, so "exp-level" becomes EXP_LEVEL.
                switch(ConditionType.valueOf(el.getLocalName().toUpperCase().replaceAll("-", "_"))) {
                    case EXP_LEVEL:
                        pc.Conditions.add(new ExpLevel(el));
                        break;
                    case FOOD_LEVEL:
                        pc.Conditions.add(new FoodLevel(el));
                        break;
                    case PLAYER_ID:
                        pc.Conditions.add(new PlayerID(el));
                        break;
                    case PLAYER_NAME:
                        pc.Conditions.add(new PlayerName(el));
                        break;
                    case PLAYER_PERMISSION:
                        pc.Conditions.add(new PlayerPermission(el));
                        break;
                }
            } catch (IllegalArgumentException e) {
                continue;
            }
        }
        return pc.Conditions.isEmpty() ? null : pc;
    }
    
    public boolean Passes(Player player) {
        for (PlayerCondition c : Conditions) {
            boolean passed = c.Passes(player);
            // Under AllMustPass the first failure returns false; otherwise the first success
            // returns true.
            if (AllMustPass) {
                if (!passed)
                    return false;
            } else if (passed)
                return true;
        }
        // Reaching the end means every condition passed under AND, or none passed under OR, so the
        // flag itself is the answer.
        return(AllMustPass);
    }
    
    @Override
    public void TestConditions(CommandSender sender, ConditionParams params) {
        for(PlayerCondition c : Conditions) {
            // Each condition reports on params.Player.
            sender.sendMessage(c.TestResult(params.Player));
        }
    }
    
    @Override
    public void Debug() {
        for (PlayerCondition c : Conditions)
            c.Debug();
    }
    
}
