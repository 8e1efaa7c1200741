/*
 * Gives the same random helpers as Helper, but Item returns null for an empty list and skips the
 * draw when the list holds one element.
 */
package eu.pelrilio.helpers;

import java.util.List;
import java.util.Random;

public class RandomHelper {
    private static final Random RNG = new Random();
    
    public static boolean Bool() {
        return RNG.nextBoolean();
    }
    
    public static <T> T Item(List<T> list) {
        if(list != null && !list.isEmpty())
            if(list.size() == 1)
                return list.get(0);
            else
                return list.get(RNG.nextInt(list.size()));
        else
            return null;
    }
    
    public static int Int(int range) {
        // A range of 0 returns 0 rather than letting nextInt throw.
        return (range == 0 ? 0 : RNG.nextInt(range));
    }
    
    public static double Double() {
        return RNG.nextDouble();
    }
    
    public static <E extends Enum<E>> E EnumValue(Class<E> enumSet, String input) {
        // "random" is matched without regard to case; any other input is upper-cased before
        // valueOf.
        if(input.equalsIgnoreCase("random"))
           return enumSet.getEnumConstants()[Int(enumSet.getEnumConstants().length)];
        return Enum.valueOf(enumSet, input.toUpperCase());
    }
}
