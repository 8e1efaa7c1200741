/* Stand-in for the TerrainControl plug-in's API (another plug-in; not served by any registry). */
package com.khorn.terraincontrol;

public interface LocalBiome {
    String getName();
}
