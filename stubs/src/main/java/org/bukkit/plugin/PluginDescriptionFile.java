/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What plugin.yml says: name, main class, version and commands with their usage. */
public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Map<String, Object> map;
        try {
            map = (Map<String, Object>) new Yaml().load(stream);
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException("plugin.yml is not valid YAML: " + e.getMessage());
        }
        if (map == null || map.get("name") == null || map.get("main") == null || map.get("version") == null)
            throw new InvalidDescriptionException("plugin.yml needs name, main and version");
        // Bukkit also rejects names with disallowed characters and turns spaces into underscores;
        // neither happens here.
        name = map.get("name").toString();
        main = map.get("main").toString();
        version = map.get("version").toString();
        Object cmds = map.get("commands");
        // Non-map commands values are ignored and non-map entries become empty; Bukkit rejects
        // both, bar null entries.
        if (cmds instanceof Map)
            for (Map.Entry<String, Object> e : ((Map<String, Object>) cmds).entrySet())
                commands.put(e.getKey(), e.getValue() instanceof Map ? (Map<String, Object>) e.getValue() : Collections.<String, Object>emptyMap());
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
