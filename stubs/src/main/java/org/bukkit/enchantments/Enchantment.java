/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;

public class Enchantment {
    private static final List<Enchantment> BY_ID = new ArrayList<Enchantment>();

    /**
     * Only these eight enchantments exist here; the real class defines many more, so getByName and
     * values know nothing of the others.
     */
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL", 4);
    public static final Enchantment PROTECTION_FIRE = new Enchantment("PROTECTION_FIRE", 4);
    public static final Enchantment THORNS = new Enchantment("THORNS", 3);
    public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL", 5);
    public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK", 2);
    public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT", 2);
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY", 3);
    public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE", 5);

    private final String name;
    private final int maxLevel;

    protected Enchantment(String name, int maxLevel) {
        this.name = name;
        this.maxLevel = maxLevel;
        BY_ID.add(this);
    }

    public String getName() {
        return name;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Null for an unknown name. */
    public static Enchantment getByName(String name) {
        for (Enchantment e : BY_ID)
            if (e.name.equals(name))
                return e;
        return null;
    }

    public static Enchantment[] values() {
        return BY_ID.toArray(new Enchantment[0]);
    }
}
