/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.entity;

public interface Ocelot extends Animals, Tameable {
    enum Type {
        WILD_OCELOT, BLACK_CAT, RED_CAT, SIAMESE_CAT
    }

    Type getCatType();

    void setCatType(Type type);

    boolean isSitting();

    void setSitting(boolean sitting);
}
