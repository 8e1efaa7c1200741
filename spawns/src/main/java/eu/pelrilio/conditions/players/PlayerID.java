/*
 * Player condition that matches the player's UUID, in its standard hyphenated text form, against
 * the string values StringCondition reads from the XML element.
 */
package eu.pelrilio.conditions.players;

import eu.pelrilio.conditions.types.StringCondition;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.entity.Player;
import org.w3c.dom.Element;

public class PlayerID extends StringCondition implements PlayerCondition {

    public PlayerID(Element element) throws XPathExpressionException {
        super(element);
    }

    @Override
    public boolean Passes(Player player) {
        return this.Matches(player.getUniqueId().toString());
    }

    @Override
    public String TestResult(Player player) {
        // The same string is both matched and reported.
        String s = player.getUniqueId().toString();
        return TestType(s, Matches(s));
    }
}
