/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.entity;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.Player;

public class CraftPlayer extends CraftLivingEntity implements Player {
    private static final double EYE_HEIGHT = 1.62;

    private final transient String name;
    private boolean op;
    private boolean online = true;
    private int level;
    private int foodLevel = 20;

    public CraftPlayer(CraftWorld world, net.minecraft.server.v1_10_R1.Entity handle, String name) {
        super(world, handle);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setOp(boolean value) {
        op = value;
    }

    /** Every node after op, none before. */
    @Override
    public boolean hasPermission(String permission) {
        // The server resolves each node through permission attachments and defaults instead, so a
        // non-op can hold nodes whose default is true and an op can lack nodes whose default is
        // false.
        return op;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean value) {
        online = value;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    @Override
    public void sendMessage(String message) {
        // Messages are printed on the server console with a recipient prefix, not sent to a
        // client.
        world.getServer().print("[to " + name + "] " + message);
    }

    /** A null set lets only air through; an empty set stops at the first block, the eyes' own. */
    @Override
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        Location l = getLocation();
        double yaw = Math.toRadians(l.getYaw());
        double pitch = Math.toRadians(l.getPitch());
        double dx = -Math.sin(yaw) * Math.cos(pitch);
        double dy = -Math.sin(pitch);
        double dz = Math.cos(yaw) * Math.cos(pitch);
        Block block = null;
        for (double d = 0; d <= maxDistance; d += 0.05) {
            Block b = world.getBlockAt((int) Math.floor(l.getX() + dx * d), (int) Math.floor(l.getY() + EYE_HEIGHT + dy * d), (int) Math.floor(l.getZ() + dz * d));
            if (b.equals(block))
                continue;
            block = b;
            if (transparent == null ? b.getType() != Material.AIR : !transparent.contains((byte) b.getType().getId()))
                return b;
        }
        return block;
    }

    @Override
    public String toString() {
        return name;
    }
}
