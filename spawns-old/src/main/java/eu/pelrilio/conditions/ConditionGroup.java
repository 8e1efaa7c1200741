/*
 * Parses a set of conditions that must all hold, from either a "+"-separated string or the child
 * elements of an XML element, and reports whether every one passes for a given world, block and
 * snapshot.
 */
package eu.pelrilio.conditions;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConditionGroup {
    private Deque<Condition> conditions = new ArrayDeque<>();

    /**
     * Create from a splitable string format
     */
    public ConditionGroup(String conditionsList) throws XPathExpressionException {
        // Each "type=value" part becomes one condition; a part without "=", e.g. "raining", gets a
        // null value.
        for (String condition : conditionsList.split("\\+")) {
            String[] temp = condition.split("=");
            if (temp.length > 1) {
                conditions.add(new Condition(temp[0].trim(), temp[1].trim()));
            } else {
                conditions.add(new Condition(temp[0].trim(), null));
            }
        }
    }

    /**
     * Create from an XML element
     */
    public ConditionGroup(Element element) throws XPathExpressionException {
        // Each child element's local name is the condition type and its text content is the value.
        NodeList list = (NodeList)Conditions.xpath.evaluate("*", element, XPathConstants.NODESET);

        if (list.getLength() > 0) {
            for (int i = 0; i < list.getLength(); i++) {
                Element el = (Element)list.item(i);

                conditions.add(new Condition(el.getLocalName(), el.getTextContent()));
            }
        }
    }

    public boolean passesAllConditions(World w, Block b, MobCountSnapshot mcs) {
        // Stops at the first failing condition; an empty group passes.
        for (Condition c : conditions) {
            if (!c.passes(w, b, mcs)) {
                return false;
            }
        }
        return true;
    }
}
