/*
 * Holds one potion effect entry read from an XML element. Its first text child names candidate
 * effect types, duration and level children give value ranges, and ambient or random-ambient
 * children set the ambient flag. createPotionList builds one entry per matching element, and each
 * createPotion call draws fresh random values to build a Bukkit PotionEffect.
 */
package eu.pelrilio.spawns;

import eu.pelrilio.conditions.Conditions;
import eu.pelrilio.conditions.ValueRange;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Potion {
    List<PotionEffectType> type;
    List<ValueRange> duration;
    List<ValueRange> level;
    private Boolean isAmbient = false;
    
    Potion(Element element) throws XPathExpressionException, DOMException {
        for(int i = 0; i < element.getChildNodes().getLength(); i++) {
            Node n = element.getChildNodes().item(i);
            if(n.getNodeType() == Node.TEXT_NODE) {
                type = createEffectTypeList(n.getNodeValue());
                break;
            }
        }
        duration = Conditions.createValueRangeList("duration", element);
        level = Conditions.createValueRangeList("level", element);
        // If no ambient elements, isAmbient = false.
        // If random-ambient, isAmbient = null, this will cause random true or false.
        // else isAmbient = true
        Element el = (Element) Conditions.xpath.evaluate("ambient", element, XPathConstants.NODE);
        if(el != null) isAmbient = true;
        el = (Element) Conditions.xpath.evaluate("random-ambient", element, XPathConstants.NODE);
        // Checked after ambient, so random-ambient wins when both are present.
        if(el != null) isAmbient = null;
    }
     /**
      * Uppercases the input and splits on commas with any surrounding spaces, so " speed , poison"
      * yields SPEED and POISON. Names that PotionEffectType.getByName does not recognise are
      * dropped, and an empty result becomes null.
      */
     private List<PotionEffectType> createEffectTypeList(String names) throws XPathExpressionException {
        Scanner scanner = new Scanner(names.toUpperCase().trim()).useDelimiter("\\s*,\\s*");
        List<PotionEffectType> temp = new ArrayList<PotionEffectType>();
        while(scanner.hasNext()) {
            PotionEffectType pet = PotionEffectType.getByName(scanner.next());
            if(pet != null) temp.add(pet);
        }
        if(temp.isEmpty()) temp = null;
        return temp;
    }
    private boolean isAmbient() {
        // Null means random-ambient was present, so each createPotion call gets its own coin flip.
        if(isAmbient == null) return Conditions.RNG.nextBoolean();
        else return isAmbient;
    }

    PotionEffect createPotion() {
        PotionEffectType effectType = Conditions.getRandom(type);
        int ticks = 1200;       // 1 minute default
        if(duration != null) {
            ValueRange vr = Conditions.getRandom(duration);
            // For example, a drawn 7.5 seconds gives 150 ticks; the cast truncates any fraction of
            // a tick.
            ticks = (int)(vr.getValue() * 20);      // value range is in seconds, not ticks.
        }
        int amplifier = 1;
        if(level != null) {
            ValueRange vr = Conditions.getRandom(level);
            // intValue truncates, so a drawn level of 2.9 gives amplifier 2.
            amplifier = vr.getValue().intValue();
        }
        return new PotionEffect(effectType, ticks, amplifier, isAmbient());
    }

    static List<Potion> createPotionList(String name, Element element) throws XPathExpressionException {
        NodeList list = (NodeList) Conditions.xpath.evaluate(name, element, XPathConstants.NODESET);
        // Returns null, not an empty list, when no element matches.
        if(list.getLength() > 0){
            List<Potion> temp = new ArrayList<Potion>();
            for(int i = 0; i < list.getLength();  i++) {
                temp.add(new Potion((Element) list.item(i)));
            }
            return temp;
        }
        else return null;
    }
}
