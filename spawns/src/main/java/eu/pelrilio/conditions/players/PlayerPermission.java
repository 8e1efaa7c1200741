/*
 * Player condition that passes when the player holds at least one of the permission nodes listed
 * as the condition's string values.
 */
package eu.pelrilio.conditions.players;

import eu.pelrilio.conditions.types.StringCondition;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.entity.Player;
import org.w3c.dom.Element;

public class PlayerPermission extends StringCondition implements PlayerCondition {
    
    public PlayerPermission(Element element) throws XPathExpressionException {
        super(element);
    }

    @Override
    public boolean Passes(Player player) {
        // Permissions are checked directly instead of through Matches. The first granted node
        // returns true, and an empty Values list yields false.
        for (String s : Values) {
            if (player.hasPermission(s))
                return true;
        }
        return false;
    }
    
    @Override
    public String TestResult(Player player) {
        return "";
    }
    
}
