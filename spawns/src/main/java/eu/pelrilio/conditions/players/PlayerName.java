/*
 * Player condition that matches the player's name against the configured string values through
 * StringCondition.Matches; TestResult reports the name along with the verdict.
 */
package eu.pelrilio.conditions.players;

import eu.pelrilio.conditions.types.StringCondition;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.entity.Player;
import org.w3c.dom.Element;

public class PlayerName extends StringCondition implements PlayerCondition {

    public PlayerName(Element element) throws XPathExpressionException {
        super(element);
    }

    @Override
    public boolean Passes(Player player) {
        return Matches(player.getName());
    }
    
    @Override
    public String TestResult(Player player) {
        String s = player.getName();
        return TestType(s, Matches(s));
    }

}
