/*
 * Reads yes/no style flags from XML element text or attributes, falling back to a default supplied
 * by the caller when the value is missing or not recognised.
 */
package eu.pelrilio.helpers;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;

public class BoolHelper {

    public static boolean BoolElement(String input, Element element, boolean def) throws XPathExpressionException {
        Element el = XmlHelper.Single(input, element);
        if(el == null)
            return def;
        // The text content is not trimmed here, so " yes " does not match and yields the default.
        Boolean b = ParseString(el.getTextContent());
        if(b == null)
            return def;
        else
            return b;
    }
    
    public static boolean BoolAttribute(String input, Element element, boolean def) {
        Boolean b = ParseString(XmlHelper.Attribute(input, element));
        if(b == null)
            return def;
        else
            return b;
    }
    
    /**
     * The match ignores case; only TRUE, YES, FALSE and NO are recognised, and anything else gives
     * null.
     */
    public static Boolean ParseString(String value) {
        if(value == null)
            return null;
        switch(value.toUpperCase()) {
            case "TRUE":
            case "YES":
                return true;
            case "FALSE":
            case "NO":
                return false;
            default:
                return null;
        }
    }
    
}
