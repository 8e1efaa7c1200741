/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private double health = 20;
    private double maxHealth = 20;
    private boolean removeWhenFarAway = true;
    private final List<PotionEffect> potionEffects = new ArrayList<PotionEffect>();
    private ItemStack hand;
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;
    private float handDropChance = 0.085f;
    private float helmetDropChance = 0.085f;
    private float chestplateDropChance = 0.085f;
    private float leggingsDropChance = 0.085f;
    private float bootsDropChance = 0.085f;

    public CraftLivingEntity(CraftWorld world, net.minecraft.server.v1_10_R1.Entity handle) {
        super(world, handle);
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth)
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
        this.health = health;
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    /** Health above the new maximum is cut down to it. */
    @Override
    public void setMaxHealth(double health) {
        if (health <= 0)
            throw new IllegalArgumentException("Max health must be greater than 0");
        maxHealth = health;
        this.health = Math.min(this.health, health);
    }

    @Override
    public boolean getRemoveWhenFarAway() {
        return removeWhenFarAway;
    }

    @Override
    public void setRemoveWhenFarAway(boolean remove) {
        removeWhenFarAway = remove;
    }

    /** An effect replaces an active one of the same type. */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        // The server instead leaves an existing effect of that type in place and returns false
        // unless told to force it; this stub replaces it every time.
        for (Iterator<PotionEffect> it = potionEffects.iterator(); it.hasNext();)
            if (it.next().getType() == effect.getType())
                it.remove();
        return potionEffects.add(effect);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        // Effects here never run out, while the server removes each one when its duration ends.
        return new ArrayList<PotionEffect>(potionEffects);
    }

    @Override
    public EntityEquipment getEquipment() {
        // Players get the same mob-style equipment here, with drop chances of 0.085; on the server
        // a player's equipment is its inventory, which reports a drop chance of 1 and refuses to
        // change it.
        return new EntityEquipment() {
            @Override
            public ItemStack getItemInHand() {
                return hand;
            }

            @Override
            public void setItemInHand(ItemStack stack) {
                hand = stack;
            }

            @Override
            public ItemStack getHelmet() {
                return helmet;
            }

            @Override
            public void setHelmet(ItemStack stack) {
                helmet = stack;
            }

            @Override
            public ItemStack getChestplate() {
                return chestplate;
            }

            @Override
            public void setChestplate(ItemStack stack) {
                chestplate = stack;
            }

            @Override
            public ItemStack getLeggings() {
                return leggings;
            }

            @Override
            public void setLeggings(ItemStack stack) {
                leggings = stack;
            }

            @Override
            public ItemStack getBoots() {
                return boots;
            }

            @Override
            public void setBoots(ItemStack stack) {
                boots = stack;
            }

            @Override
            public float getItemInHandDropChance() {
                return handDropChance;
            }

            @Override
            public void setItemInHandDropChance(float chance) {
                handDropChance = chance;
            }

            @Override
            public float getHelmetDropChance() {
                return helmetDropChance;
            }

            @Override
            public void setHelmetDropChance(float chance) {
                helmetDropChance = chance;
            }

            @Override
            public float getChestplateDropChance() {
                return chestplateDropChance;
            }

            @Override
            public void setChestplateDropChance(float chance) {
                chestplateDropChance = chance;
            }

            @Override
            public float getLeggingsDropChance() {
                return leggingsDropChance;
            }

            @Override
            public void setLeggingsDropChance(float chance) {
                leggingsDropChance = chance;
            }

            @Override
            public float getBootsDropChance() {
                return bootsDropChance;
            }

            @Override
            public void setBootsDropChance(float chance) {
                bootsDropChance = chance;
            }
        };
    }
}
