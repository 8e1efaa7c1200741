/*
 * Matches a living entity's type, taken as a string, against the configured string condition.
 */
package eu.pelrilio.conditions.mobs;

import eu.pelrilio.conditions.types.StringCondition;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.entity.LivingEntity;
import org.w3c.dom.Element;

public class MobType extends StringCondition implements MobCondition 
{ 
    public MobType(Element oXML) throws XPathExpressionException { super(oXML); } 
    
	@Override
	public boolean Passes(LivingEntity oMob) { return Matches(oMob.getType().toString()); } 

	@Override
	public String TestResult(LivingEntity oMob)
	{
		String sType = oMob.getType().toString();
		// The type string is built once and used for both the message and the match.
		return TestType(sType, Matches(sType));
	}
}
