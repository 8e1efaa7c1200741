/*
 * Contract for one world check: Passes gives the verdict, TestResult gives a readable line for a
 * command sender, and Debug gives a log entry.
 */
package eu.pelrilio.conditions.worlds;

import eu.pelrilio.config.Debuggable;

import org.bukkit.World;

//------------------------------------------------------------------------------
public interface WorldCondition extends Debuggable
{
	public boolean Passes(World world);
	public String TestResult(World world);
}
//------------------------------------------------------------------------------
