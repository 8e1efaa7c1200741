/*
 * Holds one equipment entry read from an XML element: the element's first text child lists
 * possible materials, and its drop-percent children give value ranges. createEquipmentList builds
 * one entry per matching element, and each getter call makes a fresh random pick, so repeated
 * calls can differ.
 */
package eu.pelrilio.spawns;

import eu.pelrilio.conditions.Conditions;
import eu.pelrilio.conditions.ValueRange;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.bukkit.Material;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Equipment {
    private List<Material> type;
    private List<ValueRange> dropPercent;
    
    Equipment(Element element) throws XPathExpressionException {
        // Only the first text child is parsed; if there is none, type stays null.
        for(int i = 0; i < element.getChildNodes().getLength(); i++) {
            Node n = element.getChildNodes().item(i);
            if(n.getNodeType() == Node.TEXT_NODE) {
                type = Conditions.createMaterialList(n.getNodeValue());
                break;
            }
        }
        dropPercent = Conditions.createValueRangeList("drop-percent", element);
    }
    static List<Equipment> createEquipmentList(String name, Element element) throws XPathExpressionException {
        NodeList list = (NodeList) Conditions.xpath.evaluate(name, element, XPathConstants.NODESET);
        // Returns null rather than an empty list when no element matches, so callers must check
        // for null.
        if(list.getLength() > 0){
            List<Equipment> temp = new ArrayList<Equipment>();
            for(int i = 0; i < list.getLength();  i++) {
                temp.add(new Equipment((Element) list.item(i)));
            }
            return temp;
        }
        else return null;
    }
    Material getType() {
        return Conditions.getRandom(type);
    }
    
    Double getDropPercent() {
        if(dropPercent == null) return null;
        ValueRange vr = Conditions.getRandom(dropPercent);
        return vr.getValue();
    }
}
