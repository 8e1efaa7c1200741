/* Stand-in for the TerrainControl plug-in's API (another plug-in; not served by any registry). */
package com.khorn.terraincontrol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TerrainControl {
    private static final Map<String, LocalWorld> WORLDS = new ConcurrentHashMap<String, LocalWorld>();

    private TerrainControl() {
    }

    /** Registered by that plug-in when it runs; here it never does, so no world is registered. */
    public static void registerWorld(LocalWorld world) {
        WORLDS.put(world.getName(), world);
    }

    public static LocalWorld getWorld(String name) {
        return WORLDS.get(name);
    }
}
