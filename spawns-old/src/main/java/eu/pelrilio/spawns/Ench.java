/*
 * Builds enchantment options from an XML element: its text lists enchantment names, and its level
 * children give value ranges. getType and getLevel each draw a random choice from those lists, so
 * repeated calls on one instance can yield different enchantments and levels.
 */
package eu.pelrilio.spawns;

import eu.pelrilio.conditions.Conditions;
import eu.pelrilio.conditions.ValueRange;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.bukkit.enchantments.Enchantment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Ench {
	List<Enchantment> type;
	List<ValueRange> level;

	/**
	 * Only the first text child is read as the name list; if there is none, type stays null.
	 */
	Ench(Element element) throws XPathExpressionException, DOMException {
		for (int i = 0; i < element.getChildNodes().getLength(); i++) {
			Node n = element.getChildNodes().item(i);
			if (n.getNodeType() == Node.TEXT_NODE) {
				type = createEnchantmentList(n.getNodeValue());
				break;
			}
		}
		level = Conditions.createValueRangeList("level", element);
	}

	private List<Enchantment> createEnchantmentList(final String s) throws XPathExpressionException {
		// Names are upper-cased and split on commas with any surrounding spaces, so "sharpness ,
		// knockback" yields SHARPNESS and KNOCKBACK; names the server does not recognise are
		// dropped.
		Scanner scanner = new Scanner(s.toUpperCase().trim()).useDelimiter("\\s*,\\s*");
		List<Enchantment> temp = new ArrayList<Enchantment>();
		while (scanner.hasNext()) {
			Enchantment et = Enchantment.getByName(scanner.next());
			if (et != null) {
				temp.add(et);
			}
		}
		// Null rather than an empty list signals that no known enchantment was given.
		if (temp.isEmpty()) {
			temp = null;
		}
		return temp;
	}

	/**
	 * Returns null, not an empty list, when the XPath finds no matching elements.
	 */
	static List<Ench> createEnchantmentList(String name, final Element element) throws XPathExpressionException {
		NodeList list = (NodeList) Conditions.xpath.evaluate(name, element, XPathConstants.NODESET);
		if (list.getLength() > 0) {
			List<Ench> temp = new ArrayList<Ench>();
			for (int i = 0; i < list.getLength(); i++) {
				temp.add(new Ench((Element) list.item(i)));
			}
			return temp;
		}
		return null;
	}

	Enchantment getType() {
		return Conditions.getRandom(type);
	}

	int getLevel() {
		// A missing level range, or a one-sided one (ABOVE/BELOW) that gives no value, means
		// level 1.
		if (level == null) {
			return 1;
		}
		Double value = Conditions.getRandom(level).getValue();
		return value == null ? 1 : value.intValue();
	}
}
