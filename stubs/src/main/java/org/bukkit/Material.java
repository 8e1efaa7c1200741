/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit;

public enum Material {
    AIR(false, false),
    STONE(true, true),
    GRASS(true, true),
    DIRT(true, true),
    COBBLESTONE(true, true),
    GLASS(true, false),
    WATER(false, false),
    WOOD_SWORD, STONE_SWORD, IRON_SWORD, GOLD_SWORD, DIAMOND_SWORD, BOW,
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
    CHAINMAIL_HELMET, CHAINMAIL_CHESTPLATE, CHAINMAIL_LEGGINGS, CHAINMAIL_BOOTS,
    IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
    GOLD_HELMET, GOLD_CHESTPLATE, GOLD_LEGGINGS, GOLD_BOOTS,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS,
    SADDLE, IRON_BARDING, GOLD_BARDING, DIAMOND_BARDING;

    private final boolean solid;
    private final boolean occluding;

    Material() {
        this(false, false);
    }

    Material(boolean solid, boolean occluding) {
        this.solid = solid;
        this.occluding = occluding;
    }

    /** The id that the transparent sets of Player.getTargetBlock hold. */
    public int getId() {
        // Ordinal here, unlike Bukkit's numeric block id from GLASS on.
        return ordinal();
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isOccluding() {
        return occluding;
    }
}
