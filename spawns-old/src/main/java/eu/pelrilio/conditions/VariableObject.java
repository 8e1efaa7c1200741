/*
 * Collects ConditionedObject choices in the order they are added and clears isRandom once any
 * added choice reports conditions; getChoice returns the first choice added and throws if none was
 * added.
 */
package eu.pelrilio.conditions;

import java.util.ArrayList;
import java.util.List;

public class VariableObject {

    private List<ConditionedObject> choices;
    private boolean isRandom = true;

    public VariableObject() {
        this.choices = new ArrayList<>();
    }

    public void addChoice(ConditionedObject choice) {
        this.choices.add(choice);
        if (choice.hasConditions()) this.isRandom = false;
    }

    public ConditionedObject getChoice() {
        return this.choices.get(0);
    }

}
