/*
 * Parses range text such as "3..8", "..8", "5.." or "4" into optional bounds, then draws a random
 * value within them or tests an integer against them.
 */
package eu.pelrilio.config;

import eu.pelrilio.helpers.RandomHelper;

public class ValueRange {

    public Double Min;
    public Double Max;
    
    public ValueRange(String s) {
        s = s.trim();
        if (s.startsWith("..")) {
            Max = Double.valueOf(s.substring(2));
        } else if (s.endsWith("..")) {
            Min = Double.valueOf(s.substring(0, s.length() - 2));
        } else if (s.contains("..")) {
            // "7..2" gives Min 2 and Max 7, because the two bounds are reordered below.
            String[] temp = s.split("\\.\\.");
            Double d1 = Double.valueOf(temp[0].trim());
            Double d2 = Double.valueOf(temp[1].trim());
            
            Min = Math.min(d1, d2);
            Max = Math.max(d1, d2);
        } else {
            Min = Double.valueOf(s);
            Max = Min;
        }
    }
    
    public Double getValue() {
        if(Max != null && Max.equals(Min))
            return Max;
        if(Min != null && Max != null)
            return Min + (Max - Min) * RandomHelper.Double();
        return null;
    }
    
    /**
     * An absent bound leaves that side open, and the bounds that are present are inclusive.
     */
    public boolean Passes(int needed) {
        if(Min != null)
            if(Max != null)
                return needed >= Min && needed <= Max;
            else
                return needed >= Min;
        else
            return needed <= Max;
    }
    
}
