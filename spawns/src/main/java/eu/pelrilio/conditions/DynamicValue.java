/*
 * Holds a list of Testable choices and returns one of them for given ConditionParams. When no
 * choice carries conditions it picks at random without checking anything; otherwise it keeps the
 * choices whose conditions pass and either takes the first of them or picks among them.
 */
package eu.pelrilio.conditions;

import eu.pelrilio.config.BoolValue;
import eu.pelrilio.config.Debuggable;
import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.RandomHelper;
import eu.pelrilio.helpers.XmlHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

// picks one value from a set of choices
public class DynamicValue<T extends Testable> implements Debuggable {

	public enum ConfigString {SELECT_FIRST_MATCHING}

	protected List<T> Choices;
	/**
	 * Stays true only if no choice has UseConditions, letting getPassed skip all condition checks.
	 */
	private boolean IsRandom = true;
	private boolean SelectFirstMatching;

	// fills config from XML
	public DynamicValue(Element parent, List<T> choices) {
		// Null or empty choices leave Choices null, so getPassed returns null and Debug prints
		// Empty.
		if (choices == null || choices.isEmpty()) return;
		Choices = choices;
		String selectFirstMatchingText = XmlHelper.Attribute(ConfigString.SELECT_FIRST_MATCHING, parent);
		SelectFirstMatching = selectFirstMatchingText == null ? false : BoolValue.parseString(selectFirstMatchingText);

		for (Testable t : choices) {
			if (t.UseConditions != null) {
				IsRandom = false;
				break;
			}
		}
	}

	public T getPassed(ConditionParams params) {
		if (Choices == null) return null;
		if (IsRandom) return RandomHelper.Item(Choices);

		List<T> temp = null;

		// check conditions for each option
		for (T t : Choices) if (t.shouldUse(params)) {
			if (SelectFirstMatching) return t;
			if (temp == null) temp = new ArrayList<T>();
			temp.add(t);
		}

		// No passing choice gives null; a single one is returned without a random draw.
		if (temp == null) return null;
		return temp.size() == 1 ? temp.get(0) : RandomHelper.Item(temp);
	}

	@Override
	public void Debug() {
		if (Choices == null) { DebugHelper.add("Empty"); return; }
		for (Testable t : Choices) t.Debug(Testable.ConfigString.SELECT_IF);
	}

}
