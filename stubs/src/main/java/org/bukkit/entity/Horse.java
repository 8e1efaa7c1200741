/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.entity;

import org.bukkit.inventory.HorseInventory;

public interface Horse extends Animals, Vehicle, Tameable {
    enum Color {
        WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN
    }

    enum Style {
        NONE, WHITE, WHITEFIELD, WHITE_DOTS, BLACK_DOTS
    }

    enum Variant {
        HORSE, DONKEY, MULE, UNDEAD_HORSE, SKELETON_HORSE
    }

    Color getColor();

    void setColor(Color color);

    Style getStyle();

    void setStyle(Style style);

    Variant getVariant();

    void setVariant(Variant variant);

    boolean isCarryingChest();

    void setCarryingChest(boolean chest);

    int getDomestication();

    void setDomestication(int level);

    int getMaxDomestication();

    void setMaxDomestication(int level);

    double getJumpStrength();

    void setJumpStrength(double strength);

    HorseInventory getInventory();
}
