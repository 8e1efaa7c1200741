/*
 * Resolves a plugin's XML config file by name in its data folder and, when the file is missing,
 * fills it from the bundled resource of the same name.
 */
package eu.pelrilio.helpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.Plugin;

public class FileHelper {
    public static <E extends Enum> File CopyResourceFile(Plugin plugin, E configString) {
        // The name is lower-cased here, as in ReadPluginFile, so an enum constant MOB_TYPE maps to
        // mob_type.xml.
        return CopyResourceFile(plugin, configString.toString().toLowerCase());
    }

    public static File CopyResourceFile(Plugin plugin, String name) {
        File f = ReadPluginFile(plugin, name);
        if (f.exists()) {
            // An existing file is returned untouched, so the user's edits survive restarts.
            return f;
        }

        try (InputStream resource = plugin.getResource(name + ".xml")) {
            Files.copy(resource, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // The File is still returned after a failed copy, so callers may get a path that does
            // not exist.
            e.printStackTrace(System.out);
        }
        return f;
    }

    public static <E extends Enum> File ReadPluginFile(Plugin plugin, E configString) {
        return ReadPluginFile(plugin, configString.toString());
    }
    
    public static File ReadPluginFile(Plugin plugin, String name) {
        return new File(plugin.getDataFolder(), name.toLowerCase() + ".xml");
    }
}
