/*
 * Buffers indented debug lines in memory and later writes them to a file in the plugin's data
 * folder or to the server log; it also wraps info and severe logging. The indent counter is shared
 * static state, so inc and dec calls must stay balanced around nested sections.
 */
package eu.pelrilio.helpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class DebugHelper {
    private static final Deque<String> debugLog = new ArrayDeque<>();
    private static int nextIndent = 0;
    
    public static void add(Object message) {
        String s = "";
        // Each indent level adds four spaces, so level 2 prefixes eight spaces, while a zero or
        // negative level adds none.
        for(int i = 0; i < nextIndent * 4;i++)
            s = " " + s;
        debugLog.add(s + message);
    }
    
    public static void inc() { nextIndent++;}
    public static void inc(int indent) { nextIndent += indent;}
    public static void dec() { nextIndent--;}
    public static void dec(int indent) { nextIndent -= indent;}
    
    public static void reset() { nextIndent = 0;}
    
    public static void print(Plugin plugin) {
        // Opening the PrintWriter by file name truncates any earlier debug_log.txt.
        try (PrintWriter out = new PrintWriter(plugin.getDataFolder() + File.separator + "debug_log.txt")) {
            for(String s : debugLog)
                out.write(s + System.lineSeparator());
            log(plugin, "Logged to debug_log.txt");
        } catch (FileNotFoundException e) {e.printStackTrace(System.out);}
    }
    
    public static void display() {
        for(String s : debugLog)
            log(s);
    }
    
    public static void log(Plugin plugin, Object o) {
        // The object is passed as the {0} parameter rather than as the message pattern, so braces
        // in its text are not read as format placeholders.
        plugin.getLogger().log(Level.INFO, "{0}", o);
    }
    
    public static void log(Object o) {
        Bukkit.getLogger().log(Level.INFO, "{0}", o);
    }
    
    public static void error(Plugin plugin, Object o) {
        plugin.getLogger().log(Level.SEVERE, "{0}", o);
    }
    
    public static void error(Object o) {
        Bukkit.getLogger().log(Level.SEVERE, "{0}", o);
    }
}
