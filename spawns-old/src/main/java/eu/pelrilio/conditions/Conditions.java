/*
 * Static helpers that read spawn settings from XML elements and parse comma-separated text into
 * value ranges, strings, materials, numbers and booleans, plus integer matching, random picking
 * and logging. The element readers take the first node matched by the shared XPath. When that node
 * is missing they return either the caller's default or null. The text parsers trim the text and
 * split it on commas, with any whitespace around a comma, and give back null rather than an empty
 * collection, which is what getRandom needs.
 */
package eu.pelrilio.conditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.w3c.dom.Element;

public class Conditions {

    /**
     * Shared by every element reader here; each lookup evaluates name relative to the given
     * element and keeps only the first matching node.
     */
    public static XPath xpath = XPathFactory.newInstance().newXPath();
    /**
     * Shared source of randomness for getRandom and for ValueRange.getValue.
     */
    public static Random RNG = new Random();

    private Conditions() { }

    /**
     * Every mob-count kind except PLAYERS comes in a plain form and a _PER_PLAYER form, which
     * mirror the raw counts MobCountSnapshot keeps and its getCountPerPlayer division.
     */
    public enum ConditionType {
        AMBIENT_MOBS,
        AMBIENT_MOBS_PER_PLAYER,
        ANIMAL_MOBS,
        ANIMAL_MOBS_PER_PLAYER,
        BATS,
        BATS_PER_PLAYER,
        BIOME,
        BLAZES,
        BLAZES_PER_PLAYER,
        BLOCK,
        BLOCK_IS_SOLID,
        BLOCK_LIGHT,
        BLOCKS_FROM_PLAYER,
        BLOCKS_FROM_SPAWN,
        CAVE_SPIDERS,
        CAVE_SPIDERS_PER_PLAYER,
        CHICKENS,
        CHICKENS_PER_PLAYER,
        COWS,
        COWS_PER_PLAYER,
        CREEPERS,
        CREEPERS_PER_PLAYER,
        DATE,
        ENDER_DRAGONS,
        ENDER_DRAGONS_PER_PLAYER,
        ENDERMEN,
        ENDERMEN_PER_PLAYER,
        GHASTS,
        GHASTS_PER_PLAYER,
        GIANTS,
        GIANTS_PER_PLAYER,
        HORSES,
        HORSES_PER_PLAYER,
        GROUND,
        GROUND_IS_SOLID,
        HOSTILE_MOBS,
        HOSTILE_MOBS_PER_PLAYER,
        INSIDE,
        IRON_GOLEMS,
        IRON_GOLEMS_PER_PLAYER,
        LIGHT,
        MAGMA_CUBES,
        MAGMA_CUBES_PER_PLAYER,
        MAP_TYPE,
        MONTH,
        MOON_PHASE,
        MUSHROOM_COWS,
        MUSHROOM_COWS_PER_PLAYER,
        NOT_RAINING,
        NOT_STORMY,
        OCELOTS,
        OCELOTS_PER_PLAYER,
        OUTSIDE,
        PIGS,
        PIGS_PER_PLAYER,
        PIG_ZOMBIES,
        PIG_ZOMBIES_PER_PLAYER,
        PLAYERS,
        RAINING,
        SHEEP,
        SHEEP_PER_PLAYER,
        SILVERFISH,
        SILVERFISH_PER_PLAYER,
        SKELETONS,
        SKELETONS_PER_PLAYER,
        SKY_LIGHT,
        SLIMES,
        SLIMES_PER_PLAYER,
        SNOWMEN,
        SNOWMEN_PER_PLAYER,
        SPIDERS,
        SPIDERS_PER_PLAYER,
        SQUID,
        SQUID_PER_PLAYER,
        STORMY,
        SUCCESS_RATE,
        TOTAL_MOBS,
        TOTAL_MOBS_PER_PLAYER,
        VILLAGERS,
        VILLAGERS_PER_PLAYER,
        WATER_MOBS,
        WATER_MOBS_PER_PLAYER,
        WITCHES,
        WITCHES_PER_PLAYER,
        WITHERS,
        WITHERS_PER_PLAYER,
        WOLVES,
        WOLVES_PER_PLAYER,
        WORLD_NAME,
        WORLD_TIME,
        WORLD_TYPE,
        X,
        X_BLOCKS_FROM_PLAYER,
        Y,
        Y_BLOCKS_FROM_PLAYER,
        Z,
        Z_BLOCKS_FROM_PLAYER,
        ZOMBIES,
        ZOMBIES_PER_PLAYER
    }

    /**
     * Writes at info level with the plugin name in brackets, so plugin "spawns" and message
     * "ready" log as "[spawns] ready".
     */
    public static void log(String plugin, Object message) {
        Bukkit.getLogger().info("[" + plugin + "] " + message);
    }

    public static void log(Object message) {
        log("spawns", message);
    }

    public static void error(String plugin, Object message) {
        Bukkit.getLogger().warning("[" + plugin + "] " + message);
    }

    /**
     * A missing node gives null, and so does a node whose text holds no entries, so callers see
     * the same result in both cases.
     */
    public static List<ValueRange> createValueRangeList(String name, Element element) throws XPathExpressionException {
        Element el = (Element)xpath.evaluate(name, element, XPathConstants.NODE);
        if (el == null) return null;
        return createValueRangeList(el.getTextContent());
    }

    public static List<ValueRange> createValueRangeList(String s) throws XPathExpressionException {
        // Upper-casing lets ABOVE, BELOW and TO be written in any case, and commas with spaces
        // around them split the entries.
        Scanner scanner = new Scanner(s.toUpperCase().trim()).useDelimiter("\\s*,\\s*");
        List<ValueRange> temp = new ArrayList<>();
        while (scanner.hasNext()) {
            // Spaces inside an entry are removed, so "above 5" becomes "ABOVE5" and "1 to 3"
            // becomes "1TO3", the forms the ValueRange constructor parses.
            temp.add(new ValueRange(scanner.next().replace(" ", "") ));
        }
        if (temp.isEmpty()) temp = null;
        return temp;
    }

    /**
     * Returns true as soon as any comma-separated entry matches orig: ABOVEn needs orig > n,
     * BELOWn needs orig < n, aTOb is inclusive whichever bound is larger, and a plain number must
     * equal orig. For example, orig 5 with "above 3, 10 to 20" matches on ABOVE3, while orig 10
     * with "above 10" does not match. A null orig never matches, and a blank or non-numeric entry
     * throws NumberFormatException.
     */
    public static boolean matchesInt(Integer orig, String needed) {
        if (orig == null) return false;
        needed = needed.replace(" ", "").toUpperCase();
        for (String s : needed.split(",")) {
            if (s.startsWith("ABOVE")) {
                if (Integer.valueOf(s.replace("ABOVE","")) < orig) {
                    return true;
                }
            } else if (s.startsWith("BELOW")) {
                if (Integer.valueOf(s.replace("BELOW","")) > orig) {
                    return true;
                }
            } else if (s.contains("TO")) {
                String[] temp = s.split("TO");
                if ( orig >= Math.min(Integer.valueOf(temp[0]),Integer.valueOf(temp[1])) && orig <= Math.max(Integer.valueOf(temp[0]),Integer.valueOf(temp[1])) ) {
                    return true;
                }
            } else {
                if (Integer.valueOf(s).intValue() == orig.intValue()) return true;
            }
        }
        return false;
    }

    /**
     * The node text is parsed as it stands, without trimming; a missing node returns orig.
     */
    public static int getInteger(String name, Element element, int orig) throws XPathExpressionException {
        Element el = (Element)xpath.evaluate(name, element, XPathConstants.NODE);
        return (el != null) ? Integer.valueOf(el.getTextContent()) : orig;
    }

    public static Double getDouble(String name, Element element, Double orig) throws XPathExpressionException {
        Element el = (Element)xpath.evaluate(name, element, XPathConstants.NODE);
        return (el != null) ? Double.valueOf(el.getTextContent()) : orig;
    }

    /**
     * The node text goes through stringToBoolean; a missing node returns orig.
     */
    public static boolean getBoolean(String name, Element element, boolean orig) throws XPathExpressionException {
        Element el = (Element)xpath.evaluate(name, element, XPathConstants.NODE);
        return (el != null) ? stringToBoolean(el.getTextContent()) : orig;
    }

    /**
     * Accepts yes or no in any case; any other text is true only when it reads "true" in any case,
     * and false otherwise.
     */
    public static boolean stringToBoolean(String s) {
        if (s.equalsIgnoreCase("yes")) { return true; }
        else if (s.equalsIgnoreCase("no")) { return false; }
        return Boolean.valueOf(s.toUpperCase());
    }

    public static Set<String> createStringSet(String name, Element element) throws XPathExpressionException {
        Element el = (Element)xpath.evaluate(name, element, XPathConstants.NODE);
        if (el == null) return null;
        return createStringSet(el.getTextContent());
    }

    /**
     * Entries are upper-cased into a HashSet, so duplicates collapse and order is lost; "zombie,
     * Zombie" gives the single entry ZOMBIE.
     */
    public static Set<String> createStringSet(String s) throws XPathExpressionException {
        Scanner scanner = new Scanner(s.toUpperCase().trim()).useDelimiter("\\s*,\\s*");
        Set<String> temp = new HashSet<>();
        while (scanner.hasNext()) {
            temp.add(scanner.next());
        }
        if (temp.isEmpty()) temp = null;
        return temp;
    }

    public static List<String> createStringList(String name, Element element) throws XPathExpressionException {
        Element el = (Element)xpath.evaluate(name, element, XPathConstants.NODE);
        if (el == null) return null;
        return createStringList(el.getTextContent());
    }

    /**
     * Unlike createStringSet, this keeps the original case, order and duplicates.
     */
    public static List<String> createStringList(String s) throws XPathExpressionException {
        Scanner scanner = new Scanner(s.trim()).useDelimiter("\\s*,\\s*");
        List<String> temp = new ArrayList<>();
        while (scanner.hasNext()) {
            temp.add(scanner.next());
        }
        if (temp.isEmpty()) temp = null;
        return temp;
    }

    public static List<Material> createMaterialList(String name, Element element) throws XPathExpressionException {
        // A null name reads the given element's own text instead of looking up a child node.
        Element el = (name == null) ? element : (Element)xpath.evaluate(name, element, XPathConstants.NODE);
        if (el == null) return null;
        return createMaterialList(el.getTextContent());
    }

    public static List<Material> createMaterialList(String s) throws XPathExpressionException {
        Scanner scanner = new Scanner(s.toUpperCase().trim()).useDelimiter("\\s*,\\s*");
        List<Material> temp = new ArrayList<Material>();
        while (scanner.hasNext()) {
            // Names that Material.matchMaterial does not recognise are dropped without notice, so
            // text holding only unknown names yields null.
            Material m = Material.matchMaterial(scanner.next());
            if (m != null) temp.add(m);
        }
        if (temp.isEmpty()) temp = null;
        return temp;
    }

    /**
     * A null list gives null. An empty list would make nextInt(0) throw, and the builders above
     * never return one because they turn empty results into null.
     */
    public static <T> T getRandom(List<T> list) {
        if (list == null) return null;
        return list.get(RNG.nextInt(list.size()));
    }

}
