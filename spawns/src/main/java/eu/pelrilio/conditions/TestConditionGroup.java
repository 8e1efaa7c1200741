/*
 * A condition group that also keeps the element's local name as ID and a test-target attribute,
 * and reports its block checks to a command sender.
 */
package eu.pelrilio.conditions;

import eu.pelrilio.helpers.MobHelper;
import eu.pelrilio.helpers.XmlHelper;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.w3c.dom.Element;

public class TestConditionGroup extends ConditionGroup {

	public enum ConfigString {TEST_TARGET}

	public String ID;
	public String TestTarget;

	public TestConditionGroup(Element element) throws XPathExpressionException {
		super(element);
		ID = element.getLocalName();
		TestTarget = XmlHelper.Attribute(ConfigString.TEST_TARGET, element);
	}

	// sends the result of each block condition to the sender
	public void Test(CommandSender sender, ConditionParams params) {
		Block block = params.Block;
		sender.sendMessage("----------------------------------------");
		sender.sendMessage("Testing "+MobHelper.PrettifyBlock(block));
		// Only block conditions are reported; the group's other categories are not run here, and
		// no overall pass or fail is shown.
		if (BlockChecks != null) BlockChecks.TestConditions(sender, params);
		// The spider line is sent whatever the group's conditions say.
		if (MobHelper.IsBlockSafe(block, EntityType.SPIDER)) sender.sendMessage("safe for spiders");
		else sender.sendMessage("unsafe for spiders");
	}
}
