/*
 * Base for a configurable choice that may carry condition groups, an empty flag and an empty
 * chance. shouldUse ORs its groups, each judged by its own ALL or ANY rule, and canUse applies the
 * empty settings with a random draw.
 */
package eu.pelrilio.conditions;

import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.RandomHelper;
import eu.pelrilio.helpers.XmlHelper;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;

public class Testable {

	public enum ConfigString {SELECT_IF}

	public Deque<ConditionGroup> UseConditions;
	public String ID;
	protected boolean Empty = false;
	protected Double EmptyChance;

	public Testable(String id) {
		ID = id;
	}

	/**
	 * Fields are copied by reference, so the new Testable shares the old one's condition deque.
	 */
	public Testable(String id, Testable old) {
		ID = id;
		UseConditions = old.UseConditions;
		Empty = old.Empty;
		EmptyChance = old.EmptyChance;
	}

	public Testable(Element element) throws XPathExpressionException {
		// A null element marks the choice as empty, leaving ID null and canUse always false.
		if (element == null) {
			Empty = true;
			return; }
		String s = XmlHelper.Attribute("empty-chance", element);
		// Given as a percentage: "25" becomes 0.25; non-numeric text makes parseDouble throw
		// NumberFormatException.
		if (s != null) EmptyChance = Double.parseDouble(s)/100;
		ID = element.getLocalName().toUpperCase();
	}


	protected <E extends Enum> Deque<ConditionGroup> Fill(E configString, Element element) throws XPathExpressionException {
		// One ConditionGroup per matched element, or null when none match, which shouldUse treats
		// as having no conditions.
		Deque<Element> list = XmlHelper.List(configString, element);
		if (list == null || list.isEmpty()) return null;
		Deque<ConditionGroup> out = new ArrayDeque<ConditionGroup>();
		for (Element el : list) out.add(new ConditionGroup(el));
		return out;
	}


	protected boolean canUse() {
		// Example: with EmptyChance 0.25 a draw of 0.3 passes and 0.2 fails; with no chance set
		// only the Empty flag matters.
		return !Empty && (EmptyChance == null || RandomHelper.Double() > EmptyChance);
	}

	public boolean shouldUse(ConditionParams params) {
		if (UseConditions == null || UseConditions.isEmpty()) return true;
		// One passing group is enough, e.g. [G1 fails, G2 passes] gives true; groups after the
		// first pass are not evaluated.
		for (ConditionGroup cg : UseConditions) if (cg.PassesAllConditions(params)) return true;
		return false;
	}

	public <E extends Enum> void Debug(E configString) {
		DebugHelper.add(ID+((EmptyChance == null) ? "" : " (empty-chance: "+EmptyChance*100+"%)"));
		DebugHelper.inc();
		if (UseConditions != null) {
			int i = 0;
			for (ConditionGroup cg : UseConditions) {
				// The first group is labelled with the given config string, each later one with
				// OR.
				DebugHelper.add(i++ == 0 ? configString : "OR");
				DebugHelper.inc();
				cg.Debug();
				DebugHelper.dec();
			}
			DebugHelper.add("-----");
		}
	}

}
