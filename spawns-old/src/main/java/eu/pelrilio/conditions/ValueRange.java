/*
 * Parses one range entry (ABOVEn, BELOWn, aTOb or a single number) into optional min and max
 * bounds, then tests integers against them or draws a random value between them.
 */
package eu.pelrilio.conditions;

public class ValueRange {

    private Double min;
    private Double max;

    public ValueRange(String s) {
        if (s.startsWith("ABOVE")) {
            this.min = Double.valueOf(s.replace("ABOVE",""));
        } else if (s.startsWith("BELOW")) {
            this.max = Double.valueOf(s.replace("BELOW",""));
        } else if (s.contains("TO")) {
            String[] temp = s.split("TO");
            this.min = Math.min(Double.valueOf(temp[0]), Double.valueOf(temp[1]));
            this.max = Math.max(Double.valueOf(temp[0]), Double.valueOf(temp[1]));
        } else {
            this.min = Double.valueOf(s);
            this.max = this.min;
        }
    }

    /**
     * A single number returns itself, because min and max hold the same object; an aTOb range
     * draws uniformly from min toward max; an ABOVE or BELOW range gives null.
     */
    public Double getValue() {
        if (max == min) return max;
        if (min == null || max == null) return null;
        return min + (max - min) * Conditions.RNG.nextDouble();
    }

    /**
     * aTOb bounds are inclusive, while ABOVE and BELOW are strict, as in Conditions.matchesInt.
     */
    public boolean passes(int needed) {
        if (min != null) {
            if (max != null) {
                return (needed >= min && needed <= max);
            }
            return (needed > min);
        }
        return (needed < max);
    }

}
