/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();
    private Spigot spigot = new Spigot();

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<String>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<String>(lore);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<Enchantment, Integer>(enchantments);
    }

    /** Without ignoreLevelRestriction a level above the enchantment's maximum is refused. */
    @Override
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // Only the upper bound is checked; the server also refuses a level below the enchantment's
        // start level unless restrictions are ignored.
        if (!ignoreLevelRestriction && level > enchantment.getMaxLevel())
            return false;
        return !Integer.valueOf(level).equals(enchantments.put(enchantment, level));
    }

    @Override
    public CraftMetaItem clone() {
        CraftMetaItem copy = new CraftMetaItem();
        copy.displayName = displayName;
        copy.lore = lore == null ? null : new ArrayList<String>(lore);
        copy.enchantments = new LinkedHashMap<Enchantment, Integer>(enchantments);
        copy.spigot.setUnbreakable(spigot.isUnbreakable());
        return copy;
    }

    @Override
    public Spigot spigot() {
        return spigot;
    }

    @Override
    public String toString() {
        String s = (displayName != null ? " name=" + displayName : "") + (lore != null ? " lore=" + lore : "")
                + (!enchantments.isEmpty() ? " enchants=" + enchantments : "") + (spigot.isUnbreakable() ? " unbreakable" : "");
        return s.isEmpty() ? "" : "{" + s.trim() + "}";
    }
}
