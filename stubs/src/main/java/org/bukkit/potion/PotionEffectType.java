/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.potion;

import java.util.ArrayList;
import java.util.List;

public class PotionEffectType {
    private static final List<PotionEffectType> BY_ID = new ArrayList<PotionEffectType>();

    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
    public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
    public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE");
    public static final PotionEffectType JUMP = new PotionEffectType("JUMP");
    public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = new PotionEffectType("DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE");
    public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");
    public static final PotionEffectType GLOWING = new PotionEffectType("GLOWING");

    private final String name;

    protected PotionEffectType(String name) {
        this.name = name;
        BY_ID.add(this);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Ignores case; null for an unknown name. */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType t : BY_ID)
            if (t.name.equalsIgnoreCase(name))
                return t;
        return null;
    }

    public static PotionEffectType[] values() {
        return BY_ID.toArray(new PotionEffectType[0]);
    }
}
