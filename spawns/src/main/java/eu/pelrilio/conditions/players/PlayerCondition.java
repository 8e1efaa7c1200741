/*
 * Contract for one per-player check: Passes gives the verdict and TestResult gives a message line
 * about it.
 */
package eu.pelrilio.conditions.players;

import eu.pelrilio.config.Debuggable;

import org.bukkit.entity.Player;

public interface PlayerCondition extends Debuggable {
    
    boolean Passes(Player player);
    
    String TestResult(Player player);
}
