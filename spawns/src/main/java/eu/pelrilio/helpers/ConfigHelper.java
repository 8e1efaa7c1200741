/*
 * Keeps a table of default strings for each setting, loaded from an XML "defaults" section, splits
 * element text into upper-cased tokens, and asks the CurseForge project-files API whether a newer
 * plugin release exists. AddDefault must run for a setting before Default can return anything but
 * null.
 */
package eu.pelrilio.helpers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.xml.xpath.XPathExpressionException;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.w3c.dom.Element;

public class ConfigHelper {

    public enum ConfigString {
        CHECK_FOR_NEWER_VERSION,
    }

    /**
     * The table is static and shared across the plugin; keys are enum constants and values are
     * stored upper-cased.
     */
    private static final Map<Enum, String> defaults = new HashMap<>();

    public static void CheckVersion(Plugin plugin, int id) {
        // Runs on a Bukkit async task so the network request does not block the server thread.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, new Runnable() {

            @Override
            public void run() {
                try (InputStream is = new URL("https://api.curseforge.com/servermods/files?projectIds=" + id).openStream()) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));

                    // Only the first line of the response is parsed, as a JSON array whose last
                    // entry is taken as the newest file.
                    JSONArray array = (JSONArray) JSONValue.parse(br.readLine());
                    if (array.size() <= 0) {
                        return;
                    }
                    JSONObject latest = (JSONObject) array.get(array.size() - 1);
                    if (latest == null) {
                        return;
                    }
                    String s = (String) latest.get("name");
                    if (s != null && !s.isEmpty()) {
                        // This is a plain string comparison that ignores case, so a name counts as
                        // newer when it sorts after the installed version text.
                        if (s.compareToIgnoreCase(plugin.getDescription().getVersion()) > 0) {
                            DebugHelper.log(plugin, "Version " + s + " is available!");
                        }
                    }
                } catch (Exception e) {
                    DebugHelper.error(plugin, "Couldn't contact BukkitDev to check versions.  Will try again next time the plugin starts");
                }
            }
        });
    }    
    
    public static <E extends Enum> void AddDefault(E configString, String def, Element element) throws XPathExpressionException {
        // Single lower-cases the path and hyphenates it, so CHECK_FOR_NEWER_VERSION is looked up
        // as "defaults/check-for-newer-version".
        Element el = XmlHelper.Single("defaults/" + configString, element);
        if(el == null)
            defaults.put(configString, def.toUpperCase());
        else
            defaults.put(configString, el.getTextContent().toUpperCase().trim());
    }
    
    public static Deque<String> StringDeque(Element element, String splitOn) {
        Deque<String> temp = new ArrayDeque<>();
        // splitOn is a regular expression; for example "a, b" split on "," gives "A" and "B".
        for(String s : element.getTextContent().trim().toUpperCase().split(splitOn))
            temp.add(s.trim());
        return temp;
    }
    
    public static <E extends Enum> String Default(E configString) {
        return defaults.get(configString);
    }
}
