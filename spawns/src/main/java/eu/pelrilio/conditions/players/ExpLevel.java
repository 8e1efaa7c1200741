/*
 * Player condition that checks the player's experience level against the value range
 * ValueRangeCondition reads from the XML element, judged in the player's current world.
 */
package eu.pelrilio.conditions.players;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import org.bukkit.entity.Player;
import org.w3c.dom.Element;

public class ExpLevel extends ValueRangeCondition implements PlayerCondition {
    
    public ExpLevel(Element element) {
        super(element);
    }
    
    @Override
    public boolean Passes(Player player) {
        return this.Matches(player.getWorld(), player.getLevel());
    }
    
    @Override
    public String TestResult(Player player) {
        // The level is read once, so the reported value is the one that was judged.
        int i = player.getLevel();
        return TestType(i, this.Matches(player.getWorld(), i));
    }
    
}
