/*
 * Holds one name entry read from an XML element: its first text child lists candidate names, and
 * optional child elements decide whether the name is hidden. createNameList builds one entry per
 * matching element, and getName and isHidden draw new random values on every call.
 */
package eu.pelrilio.spawns;

import eu.pelrilio.conditions.Conditions;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Name {
    private List<String> name;
    private Boolean isHidden = false;
    
    Name(Element element) throws XPathExpressionException {
        for(int i = 0; i < element.getChildNodes().getLength(); i++) {
            Node n = element.getChildNodes().item(i);
            if(n.getNodeType() == Node.TEXT_NODE) {
                name = Conditions.createStringList(n.getNodeValue());
                break;
            }
        }
        // If no hide-name elements, isHidden = false.
        // If random-hide-name, isHidden = null, this will cause random true or false.
        // else isHidden = true
        Element el = (Element) Conditions.xpath.evaluate("hide-name", element, XPathConstants.NODE);
        if(el != null) isHidden = true;
        el = (Element) Conditions.xpath.evaluate("random-hide-name", element, XPathConstants.NODE);
        // Checked after hide-name, so when both elements are present the random setting wins.
        if(el != null) isHidden = null;
    }
    
    String getName() {
        return Conditions.getRandom(name);
    }
    
    boolean isHidden() {
        // Null means a random-hide-name element was present, so each call flips a fresh coin.
        if(isHidden == null) return Conditions.RNG.nextBoolean();
        else return isHidden;
    }
    
    static List<Name> createNameList(String name, Element element) throws XPathExpressionException {
        NodeList list = (NodeList) Conditions.xpath.evaluate(name, element, XPathConstants.NODESET);
        // Returns null, not an empty list, when no element matches.
        if(list.getLength() > 0){
            List<Name> temp = new ArrayList<Name>();
            for(int i = 0; i < list.getLength();  i++) {
                temp.add(new Name((Element) list.item(i)));
            }
            return temp;
        }
        else return null;
    }
}
