/*
 * Static helpers that use one shared Random for coin flips, list picks, bounded ints, doubles and
 * enum constants.
 */
package eu.pelrilio.helpers;

import java.util.List;
import java.util.Random;

public class Helper {
        private Helper() { }
    private static final Random RNG = new Random();
    
    public static boolean Bool() {
        return RNG.nextBoolean();
    }
    
    public static <T> T Item(List<T> list) {
        if(list == null)
            return null;
        return list.get(RNG.nextInt(list.size()));
    }
    
    public static int Int(int range) {
        // A range of 0 returns 0 instead of letting nextInt throw; a negative range still throws.
        return (range == 0 ? 0 : RNG.nextInt(range));
    }
    
    public static double Double() {
        return RNG.nextDouble();
    }
    
    public static <E extends Enum<E>> E EnumValue(Class<E> enumSet, String input) {
        // "random" in any case picks a uniformly random constant; any other input is upper-cased
        // and must name a constant, or valueOf throws IllegalArgumentException.
        if(input.equalsIgnoreCase("random"))
           return enumSet.getEnumConstants()[RandomHelper.Int(enumSet.getEnumConstants().length)];
        return Enum.valueOf(enumSet, input.toUpperCase());
    }
}
