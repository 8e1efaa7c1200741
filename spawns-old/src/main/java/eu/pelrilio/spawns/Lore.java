/*
 * Reads a lore variant from XML: an optional name plus line1 to line23 elements, stored in order
 * with null for any missing line.
 */
package eu.pelrilio.spawns;

import eu.pelrilio.conditions.Conditions;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;

public class Lore {
	private String name;
	private List<String> lines = new ArrayList<String>();

	Lore(Element element) throws XPathExpressionException {
		Element el = (Element) Conditions.xpath.evaluate("name", element, XPathConstants.NODE);
		this.name = (el == null) ? null : el.getTextContent();
		// List index i-1 holds line i, so line1 and line3 alone give [line1, null, line3]; only
		// trailing nulls are removed below.
		for (int i = 1; i < 24; i++) {
			el = (Element) Conditions.xpath.evaluate("line" + i, element, XPathConstants.NODE);
			this.lines.add((el == null) ? null : el.getTextContent());
		}
		// drop trailing empty lines
		for (int i = 22; i >= 0; i--)
		{
			if (this.lines.get(i) != null) {
				break;
			}
			this.lines.remove(i);
		}
	}

	String getName() {
		return this.name;
	}

	List<String> getLines() {
		return this.lines;
	}
}
