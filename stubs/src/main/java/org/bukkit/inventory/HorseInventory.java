/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.inventory;

public interface HorseInventory {
    ItemStack getSaddle();

    void setSaddle(ItemStack stack);

    ItemStack getArmor();

    void setArmor(ItemStack stack);
}
