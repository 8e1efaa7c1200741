/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.entity;

import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.Horse;
import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.ItemStack;

public class CraftHorse extends CraftTameable implements Horse {
    private Horse.Color color = Horse.Color.BROWN;
    private Horse.Style style = Horse.Style.NONE;
    private Horse.Variant variant = Horse.Variant.HORSE;
    private boolean carryingChest;
    private int domestication;
    private int maxDomestication = 100;
    private double jumpStrength = 0.7;
    private ItemStack saddle;
    private ItemStack armor;

    public CraftHorse(CraftWorld world, net.minecraft.server.v1_10_R1.Entity handle) {
        super(world, handle);
    }

    @Override
    public Horse.Color getColor() {
        return color;
    }

    @Override
    public void setColor(Horse.Color value) {
        color = value;
    }

    @Override
    public Horse.Style getStyle() {
        return style;
    }

    @Override
    public void setStyle(Horse.Style value) {
        style = value;
    }

    @Override
    public Horse.Variant getVariant() {
        return variant;
    }

    @Override
    public void setVariant(Horse.Variant value) {
        variant = value;
    }

    @Override
    public boolean isCarryingChest() {
        return carryingChest;
    }

    @Override
    public void setCarryingChest(boolean value) {
        carryingChest = value;
    }

    @Override
    public int getDomestication() {
        return domestication;
    }

    @Override
    public void setDomestication(int value) {
        // Only the upper bound is checked here; the server also refuses a negative level with
        // IllegalArgumentException.
        if (value > maxDomestication)
            throw new IllegalArgumentException("Domestication level cannot be greater than the max domestication level");
        domestication = value;
    }

    @Override
    public int getMaxDomestication() {
        return maxDomestication;
    }

    @Override
    public void setMaxDomestication(int value) {
        // This stub takes any value, while the server refuses a maximum of zero or less.
        maxDomestication = value;
    }

    @Override
    public double getJumpStrength() {
        return jumpStrength;
    }

    @Override
    public void setJumpStrength(double value) {
        // Negative strength is kept here, while the server refuses it with
        // IllegalArgumentException.
        jumpStrength = value;
    }

    @Override
    public HorseInventory getInventory() {
        return new HorseInventory() {
            @Override
            public ItemStack getSaddle() {
                return saddle;
            }

            @Override
            public void setSaddle(ItemStack stack) {
                saddle = stack;
            }

            @Override
            public ItemStack getArmor() {
                return armor;
            }

            @Override
            public void setArmor(ItemStack stack) {
                armor = stack;
            }
        };
    }
}
