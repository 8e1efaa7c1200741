/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.metadata;

import java.util.List;

import org.bukkit.plugin.Plugin;

/** Values are kept per key and per owning plug-in. */
public interface Metadatable {
    void setMetadata(String key, MetadataValue value);

    List<MetadataValue> getMetadata(String key);

    boolean hasMetadata(String key);

    void removeMetadata(String key, Plugin owner);
}
