/*
 * Base for a condition category: stores the all-or-any flag and declares a hook that reports each
 * condition's result to a sender.
 */
package eu.pelrilio.conditions;

import org.bukkit.command.CommandSender;

public abstract class GroupedConditions {
	protected boolean AllMustPass = true;

	public GroupedConditions(boolean allMustPass) {
		AllMustPass = allMustPass;
	}

	public abstract void TestConditions(CommandSender sender, ConditionParams params);
}
