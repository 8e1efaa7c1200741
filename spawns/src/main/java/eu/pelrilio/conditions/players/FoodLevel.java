/*
 * Player condition that checks the player's food level against the configured value range in the
 * player's current world; TestResult reports the level next to the verdict.
 */
package eu.pelrilio.conditions.players;

import eu.pelrilio.conditions.types.ValueRangeCondition;

import org.bukkit.entity.Player;
import org.w3c.dom.Element;

public class FoodLevel extends ValueRangeCondition implements PlayerCondition {
    
    public FoodLevel(Element element) {
        super(element);
    }
    
    @Override
    public boolean Passes(Player player) {
        return this.Matches(player.getWorld(), player.getFoodLevel());
    }
    
    @Override
    public String TestResult(Player player) {
        // One reading feeds both the match and the report, so the two cannot disagree.
        int i = player.getFoodLevel();
        return TestType(i, this.Matches(player.getWorld(), i));
    }
}
