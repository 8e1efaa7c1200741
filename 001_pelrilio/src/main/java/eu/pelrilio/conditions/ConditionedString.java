package eu.pelrilio.conditions;

import javax.xml.xpath.XPathExpressionException;

public class ConditionedString extends ConditionedObject {
    /**
     * This field is separate from the inherited value. getValue() does not return it.
     */
    private String value;

    ConditionedString(String conditionList, String value) throws XPathExpressionException {
        super(conditionList);

        this.value = value;
    }
}
