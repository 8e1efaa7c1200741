/*
 * Wraps a value with alternative condition groups separated by "/"; useThisObject passes when any
 * group passes, so "/" acts as OR between groups and "+" as AND within one.
 */
package eu.pelrilio.conditions;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Base class for a value that may carry condition groups.
 */
public class ConditionedObject<T> {
    Deque<ConditionGroup> conditionGroups;
    String conditionList;

    protected boolean isUsable = true;
    private T value;

    public ConditionedObject(String conditionList) throws XPathExpressionException {
        this.conditionList = conditionList;

        // A null list leaves conditionGroups null, so hasConditions returns false.
        if (conditionList == null) {
            return;
        }

        conditionGroups = new ArrayDeque<>();

        // E.g. "biome=Plains+raining/world-name=a" yields two groups, each parsed by
        // ConditionGroup.
        for (String conditionGroup : conditionList.split("/")) {
            conditionGroups.add(new ConditionGroup(conditionGroup.trim()));
        }
    }

    public boolean useThisObject(World w, Block b, MobCountSnapshot mcs) {
        for (ConditionGroup cg : conditionGroups) {
            if (cg.passesAllConditions(w, b, mcs)) {
                return true;
            }
        }
        return false;
    }

    public String getList() {
        return conditionList;
    }

    boolean hasConditions() {
        return conditionGroups != null;
    }

    public boolean isUsable() {
        return isUsable;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
