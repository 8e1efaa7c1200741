/*
 * Holds one conversion rule. Its CONVERT_IF conditions decide whether a naturally spawning mob is
 * replaced, and its CONVERT_TO children list what it may become. While building, each child name
 * is looked up first in Mob.MOBS and then in Mob.VANILLA_MOBS, and unknown names are skipped. A
 * child with an alternates attribute becomes a MobGroup of matching variants. getMob picks one
 * entry at random, and for a group it then asks the group for a mob.
 */
package eu.pelrilio.spawns.worlds;

import eu.pelrilio.conditions.Testable;
import eu.pelrilio.config.BoolValue;
import eu.pelrilio.helpers.RandomHelper;
import eu.pelrilio.helpers.XmlHelper;
import eu.pelrilio.spawns.spawning.Mob;
import eu.pelrilio.spawns.spawning.MobGroup;
import eu.pelrilio.spawns.spawning.Pack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;

public class ConvertedMobs extends Testable
{
	public enum Strings
	{
		CONVERT_IF,
		CONVERT_TO,
	}

	private List<Testable> ConvertMobs;
	
	public ConvertedMobs(Element element) throws XPathExpressionException
	{
		super(element);
		
		UseConditions = Fill(Strings.CONVERT_IF, element);
		CreateConvertMobList(element);
	}
	
	private void CreateConvertMobList(Element element) throws XPathExpressionException
	{
		ConvertMobs = new ArrayList<Testable>();
		Element mobEl = XmlHelper.Single(Strings.CONVERT_TO, element);
		if(mobEl == null) return;
		for(Element el : XmlHelper.Children(mobEl))
		{
			// Element names are uppercased to match the keys of the mob maps.
			String name = el.getLocalName().toUpperCase();
			Mob orig = Mob.MOBS.get(name);
			if(orig == null)
			{
				orig = Mob.VANILLA_MOBS.get(name);
				if(orig == null) continue;
			}
			String alts = XmlHelper.Attribute(Pack.ConfigString.MOB_ALTS, el);
			BoolValue includeBase = BoolValue.get(Pack.ConfigString.INCLUDE_BASE_MOB, el);
			boolean includeOrig = includeBase.defaultValue(true);
				
			if(alts != null)
			{
				List<Mob> temp = new ArrayList<Mob>();
				// ALL collects every registered mob whose key starts with the name and a dot. For
				// ZOMBIE that means ZOMBIE.FAST, ZOMBIE.BIG and so on.
				if(alts.trim().equalsIgnoreCase(Pack.ConfigString.ALL.toString()))
				{
					for(Map.Entry<String, Mob> m2 : Mob.MOBS.entrySet())
						if(m2.getKey().startsWith(name + "."))
							temp.add(m2.getValue());
				}
				else
				{
					// "fast + big" under ZOMBIE looks up ZOMBIE.FAST and ZOMBIE.BIG. Names that
					// are not found are dropped silently.
					for(String s : alts.split("\\+"))
					{
						s = s.trim().toUpperCase();
						Mob m = Mob.MOBS.get(name + "." + s);
						if(m != null) temp.add(m);
					}
				}
				// If no alternate resolved, the whole child is dropped, even when the base mob
				// would have been included.
				if(!temp.isEmpty()) 
					ConvertMobs.add(new MobGroup(name, mobEl, orig, temp, includeOrig));
			}
			else ConvertMobs.add(orig);
		}
	}
	
	public Mob getMob()
	{
		Testable t = RandomHelper.Item(ConvertMobs);
		if(t==null) return null;
		if(t instanceof Mob) return (Mob) t;
		// Groups are resolved with null params.
		return ((MobGroup)t).getMob(null);
	}
}
