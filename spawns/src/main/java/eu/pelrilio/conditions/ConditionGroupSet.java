/*
 * Reads a list of XML elements into condition groups and one map of values, then decides per world
 * snapshot whether that map is returned. Elements named "if" in any case become ConditionGroups,
 * and every other element feeds the map.
 */
package eu.pelrilio.conditions;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConditionGroupSet {
	Deque<ConditionGroup> conditionGroups = new ArrayDeque<ConditionGroup>();
	private Map<String, String> valuesToSet = null;
	
	public ConditionGroupSet(NodeList list) throws XPathExpressionException {
		for(int i = 0 ; i < list.getLength() ; i++) {
			if(list.item(i).getLocalName().equalsIgnoreCase("if"))
				conditionGroups.add(new ConditionGroup((Element) list.item(i)));
			else {
				NodeList children = (NodeList) Conditions.xpath.evaluate("*",list.item(i), XPathConstants.NODESET);
				// An element with child elements replaces the whole map, so only the last such
				// element's name-to-text pairs survive. An element without children leaves the map
				// as it was.
				if(children.getLength() > 0) {
					valuesToSet = new HashMap<String,String>();
					for(int j = 0 ; j < children.getLength() ; j++) {
						Element element = (Element) children.item(j);
						valuesToSet.put(element.getLocalName(), element.getTextContent());
					}
				}
			}
		}
	}
	
	/**
	 * Returns null as soon as any group passes all its conditions. Otherwise, including when there
	 * are no groups, it returns the map, which is null if no element had children.
	 */
	public Map<String, String> getAdjustedValues(WorldSnapshot wss) {
    	for(ConditionGroup group : conditionGroups) {
    		if(group.passesAllConditions(wss)) {
    			return null;
    		}
    	}
    	return valuesToSet;
    	
    }
}
