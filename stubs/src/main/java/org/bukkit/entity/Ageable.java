/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.entity;

public interface Ageable extends Creature {
    int getAge();

    void setAge(int age);

    boolean getAgeLock();

    void setAgeLock(boolean lock);

    void setBaby();

    void setAdult();

    boolean isAdult();
}
