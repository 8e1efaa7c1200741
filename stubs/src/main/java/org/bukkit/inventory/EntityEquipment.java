/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.inventory;

public interface EntityEquipment {
    ItemStack getItemInHand();

    void setItemInHand(ItemStack stack);

    ItemStack getHelmet();

    void setHelmet(ItemStack helmet);

    ItemStack getChestplate();

    void setChestplate(ItemStack chestplate);

    ItemStack getLeggings();

    void setLeggings(ItemStack leggings);

    ItemStack getBoots();

    void setBoots(ItemStack boots);

    float getItemInHandDropChance();

    void setItemInHandDropChance(float chance);

    float getHelmetDropChance();

    void setHelmetDropChance(float chance);

    float getChestplateDropChance();

    void setChestplateDropChance(float chance);

    float getLeggingsDropChance();

    void setLeggingsDropChance(float chance);

    float getBootsDropChance();

    void setBootsDropChance(float chance);
}
