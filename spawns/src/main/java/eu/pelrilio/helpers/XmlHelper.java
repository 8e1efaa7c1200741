/*
 * Wraps one shared XPath evaluator to fetch elements, child lists and normalised attribute or text
 * values from config XML, either straight from a file or relative to an element already loaded.
 * Enum overloads turn constant names into lower-case hyphenated tag names, so MOB_TYPE matches
 * mob-type. merge builds a new element by laying one element's children and attributes over a copy
 * of another.
 */
package eu.pelrilio.helpers;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlHelper {

    private static final XPath xpath = XPathFactory.newInstance().newXPath();

    private XmlHelper() {
    }

    public static <E extends Enum> String Attribute(E configString, Element element) {
        // Underscores become hyphens here and the String overload lower-cases the name, so
        // MOB_TYPE reads the mob-type attribute.
        return Attribute(configString.toString().replace("_", "-"), element);
    }

    public static String Attribute(String input, Element element) {
        if (element == null) {
            return null;
        }
        String s = element.getAttribute(input.toLowerCase());
        // DOM getAttribute returns an empty string for an absent attribute, so absent and blank
        // both give null; a value " Zombie Horse " comes back as ZOMBIEHORSE.
        if (s != null && !s.isEmpty()) {
            return s.trim().toUpperCase().replace(" ", "");
        } else {
            return null;
        }
    }

    public static <E extends Enum> Element Single(E eval, File source) throws XPathExpressionException {
        return Single(eval.toString(), source);
    }

    public static Element Single(String eval, File source) throws XPathExpressionException {
        // Parses the whole file on each call and, unlike the Element overload, uses the path as
        // given without lower-casing it.
        return (Element) xpath.evaluate(eval, new InputSource(source.getAbsolutePath()), XPathConstants.NODE);
    }

    public static <E extends Enum> Element Single(E eval, Element source) throws XPathExpressionException {
        return Single(eval.toString(), source);
    }

    public static Element Root(File source) throws XPathExpressionException {
        return (Element) xpath.evaluate("*", new InputSource(source.getAbsolutePath()), XPathConstants.NODE);
    }
    
    public static Element Single(String eval, Element source) throws XPathExpressionException {
        if (source == null) {
            return null;
        }
        // Lower-cases the path and turns underscores into hyphens, so callers may pass enum-style
        // names.
        return (Element) xpath.evaluate(eval.toLowerCase().replaceAll("_", "-"), source, XPathConstants.NODE);
    }

    public static Deque<Element> Children(File source) throws XPathExpressionException {
        return Children("*", source);
    }

    public static Deque<Element> Children(String eval, File source) throws XPathExpressionException {
        // Returns null when nothing matches, whereas the Element overload below returns an empty
        // deque.
        NodeList list = (NodeList) xpath.evaluate(eval + "/*", new InputSource(source.getAbsolutePath()), XPathConstants.NODESET);
        if (list.getLength() == 0) {
            return null;
        }
        Deque<Element> out = new ArrayDeque<>();
        for (int i = 0; i < list.getLength(); i++) {
            out.add((Element) list.item(i));
        }
        return out;
    }

    public static Deque<Element> Children(Element source) throws XPathExpressionException {
        Deque<Element> els = new ArrayDeque<>();
        NodeList list = (NodeList) xpath.evaluate("*", source, XPathConstants.NODESET);
        for (int i = 0; i < list.getLength(); i++) {
            els.add((Element) list.item(i));
        }
        return els;
    }

    /**
     * Gives null when the named child is missing, and an empty deque when it exists but has no
     * children.
     */
    public static <E extends Enum> Deque<Element> Children(E configString, Element source) throws XPathExpressionException {
        Element el = Single(configString, source);
        if (el == null) {
            return null;
        }
        return Children(el);
    }
    
    public static <E extends Enum> Deque<Element> List(E configString, Element source) throws XPathExpressionException {
        Deque<Element> els = new ArrayDeque<>();
        // The path is normalised as in Single, whereas the String overload below evaluates its
        // path unchanged.
        NodeList list = (NodeList) xpath.evaluate(configString.toString().toLowerCase().replaceAll("_", "-"), source, XPathConstants.NODESET);
        for (int i = 0; i < list.getLength(); i++) {
            els.add((Element) list.item(i));
        }
        return els;
    }
    public static Deque<Element> List(String eval, Element source) throws XPathExpressionException {
        Deque<Element> els = new ArrayDeque<>();
        NodeList list = (NodeList) xpath.evaluate(eval, source, XPathConstants.NODESET);
        for (int i = 0; i < list.getLength(); i++) {
            els.add((Element) list.item(i));
        }
        return els;
    }
    
    public static <E extends Enum> Deque<String> StringDeque(E configString, Element element) throws XPathExpressionException {
        Element el = Single(configString, element);
        if (el == null) {
            return null;
        }
        String orig = el.getTextContent();
        if (orig == null || orig.isEmpty()) {
            return null;
        }
        Deque<String> temp = new ArrayDeque<>();
        // Splits on "+", so "zombie + skeleton" becomes ZOMBIE and SKELETON.
        for (String s : orig.trim().toUpperCase().split("\\+")) {
            temp.add(s.trim());
        }
        return temp;
    }
    
    public static <E extends Enum> Element merge(E configString, Element orig, Element child) throws XPathExpressionException {
        // Works on a deep copy, so orig is left unchanged; the copy stays owned by orig's
        // document.
        Element parent = (Element)orig.cloneNode(true);
        // First clears every element that configString matches from the copy; removeChild requires
        // each match to be a direct child of the copy.
        Deque<Element> list = List(configString,parent);
        if(list != null)
            for(Element el : list)
                parent.removeChild(el);
        for(Element el : Children(child)) {
            // Nodes from child may belong to another document, so each one is imported before it
            // can be inserted.
            Element newEl = (Element) parent.getOwnerDocument().importNode(el, true);
            Element oldEl = Single(newEl.getLocalName(), parent);
            // A child with the same name is replaced, or removed when the new element has empty
            // text, so an empty tag in child deletes an inherited setting; children with no match
            // are appended.
            if(oldEl != null)
                if(newEl.getTextContent().isEmpty())
                    parent.removeChild(oldEl);
                else
                    parent.replaceChild(newEl, oldEl);
            else
                parent.appendChild(newEl);
        }
        // The result takes child's tag name and then child's attributes, which overwrite any
        // attributes of the same name from orig.
        parent.getOwnerDocument().renameNode(parent, null, child.getLocalName());
        for(int i = 0; i < child.getAttributes().getLength(); i++) {
            Node n = child.getAttributes().item(i);
            parent.getOwnerDocument().importNode(n, true);
            parent.setAttribute(n.getLocalName(), n.getTextContent());
        }
        return parent;

    }
}
