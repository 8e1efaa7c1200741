/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.entity;

public interface Rabbit extends Animals {
    enum Type {
        BROWN, WHITE, BLACK, BLACK_AND_WHITE, GOLD, SALT_AND_PEPPER, THE_KILLER_BUNNY
    }

    Type getRabbitType();

    void setRabbitType(Type type);
}
