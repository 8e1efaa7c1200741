/*
 * Describes one equipment option read from XML: the element's text lists materials, and its
 * children give drop-percent ranges, lore variants and enchantment groups. Each getter picks one
 * entry at random and returns null where that config section was absent, so every call can give a
 * fresh random combination.
 */
package eu.pelrilio.spawns;

import eu.pelrilio.conditions.Conditions;
import eu.pelrilio.conditions.ValueRange;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.bukkit.Material;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Equipment {
	private List<Material> type;
	private List<ValueRange> dropPercent;
	private List<Lore> lore;
	/**
	 * Holds one entry per enchantment-group element; each inner list comes from that group's
	 * enchantment children and is null when the group has none.
	 */
	List<List<Ench>> enchantmentGroups;

	Equipment(Element element) throws XPathExpressionException {
		for (int i = 0; i < element.getChildNodes().getLength(); i++) {
			Node n = element.getChildNodes().item(i);
			// Only the first text child is taken as the material list.
			if (n.getNodeType() == Node.TEXT_NODE) {
				type = Conditions.createMaterialList(n.getNodeValue());
				break;
			}
		}
		dropPercent = Conditions.createValueRangeList("drop-percent", element);
		lore = createLoreList(element);
		NodeList list = (NodeList) Conditions.xpath.evaluate("enchantment-group", element, XPathConstants.NODESET);
		if (list.getLength() > 0) {
			enchantmentGroups = new ArrayList<List<Ench>>();
			for (int i = 0; i < list.getLength(); i++) {
				enchantmentGroups.add(Ench.createEnchantmentList("enchantment", (Element) list.item(i)));
			}
		}
	}

	static List<Equipment> createEquipmentList(String name, final Element element) throws XPathExpressionException {
		NodeList list = (NodeList) Conditions.xpath.evaluate(name, element, XPathConstants.NODESET);
		if (list.getLength() > 0) {
			List<Equipment> temp = new ArrayList<Equipment>();
			for (int i = 0; i < list.getLength(); i++) {
				temp.add(new Equipment((Element) list.item(i)));
			}
			return temp;
		}
		return null;
	}

	List<Lore> createLoreList(Element element) throws XPathExpressionException {
		NodeList list = (NodeList) Conditions.xpath.evaluate("lore", element, XPathConstants.NODESET);
		if (list.getLength() > 0) {
			List<Lore> temp = new ArrayList<Lore>();
			for (int i = 0; i < list.getLength(); i++) {
				temp.add(new Lore((Element) list.item(i)));
			}
			return temp;
		}
		return null;
	}

	Material getType() {
		return Conditions.getRandom(type);
	}

	/**
	 * Picks one configured range and draws from it; null means no drop-percent was configured, or
	 * the chosen range yielded no value.
	 */
	Double getDropPercent() {
		if (dropPercent == null) {
			return null;
		}
		ValueRange vr = Conditions.getRandom(dropPercent);
		return vr.getValue();
	}

	Lore getLore() {
		if (lore == null) {
			return null;
		}
		return Conditions.getRandom(lore);
	}

	/**
	 * A whole group is chosen at once, so enchantments from different groups are never mixed in
	 * one result.
	 */
	List<Ench> getEnchantments() {
		if (enchantmentGroups == null) {
			return null;
		}
		return Conditions.getRandom(enchantmentGroups);
	}
}
