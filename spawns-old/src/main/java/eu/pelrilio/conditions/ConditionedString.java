/*
 * Pairs a string value with a condition list, parsing the conditions before storing the value.
 */
package eu.pelrilio.conditions;

import javax.xml.xpath.XPathExpressionException;

public class ConditionedString extends ConditionedObject<String> {
    ConditionedString(String conditionList, String value) throws XPathExpressionException {
        super(conditionList);

        setValue(value);
    }
}
