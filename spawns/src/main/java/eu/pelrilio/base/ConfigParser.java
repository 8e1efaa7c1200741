/*
 * Reads configuration out of XML with one shared XPath evaluator, either straight from a file or
 * relative to an already parsed element. It turns the found elements, attribute values and text
 * into deques, normalized strings or booleans. It also maps a name to a lower-cased .xml file in
 * the owning plugin's data folder, seeds that file from the bundled resource when it is absent,
 * and parses its root. Most failures are printed and turned into null or an empty result rather
 * than thrown.
 */
package eu.pelrilio.base;

import com.google.common.base.Strings;

import eu.pelrilio.helpers.XmlHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ConfigParser {

	private final XPath Xpath = XPathFactory.newInstance().newXPath();

	/**
	 * Owning plugin; supplies the data folder and bundled resources.
	 */
	protected Plugin Plugin;

	public ConfigParser(Plugin plugin) {
		Plugin = plugin;
	}

	/**
	 * Returns null for a null element or an empty value, else the value trimmed, upper-cased and
	 * stripped of spaces, so " fast mode " becomes "FASTMODE"; the attribute name is lower-cased
	 * before lookup.
	 */
	public String Attribute(String input, Element element) {
		if (element == null)
			return null;

		String s = element.getAttribute(input.toLowerCase());
		if (s == null || s.isEmpty())
			return null;
		else
			return s.trim().toUpperCase().replace(" ", "");
	}

	public Element Single(String eval, File source) throws XPathExpressionException {
		return (Element) Xpath.evaluate(eval, new InputSource(source.getAbsolutePath()), XPathConstants.NODE);
	}

	public Element Root(File source) throws XPathExpressionException {
		return (Element) Xpath.evaluate("*", new InputSource(source.getAbsolutePath()), XPathConstants.NODE);
	}

	public Element Single(String eval, Element source) {
		try {
			// Unlike the file-based lookups, the expression is lower-cased and underscores become
			// hyphens, so "SPAWN_RATE" selects spawn-rate.
			return source == null ? null : (Element) Xpath.evaluate(eval.toLowerCase().replaceAll("_", "-"), source, XPathConstants.NODE);
		}
		catch (XPathExpressionException e) {
			System.out.println(e.getMessage());
		}
		return null;
	}

	public Deque<Element> Children(File source) {
		try {
			return Children("*", source);
		}
		catch (Exception e) {
			// Any failure yields null here, not an empty deque.
			System.out.println(e.getMessage());
		}

		return null;
	}

	public Deque<Element> Children(String eval, File source) throws XPathExpressionException {
		Deque<Element> out = new ArrayDeque<Element>();
		NodeList list = (NodeList) Xpath.evaluate(eval + "/*", new InputSource(source.getAbsolutePath()), XPathConstants.NODESET);

		if (list.getLength() == 0)
			return out;

		for (int i = 0; i < list.getLength(); ++i)
			out.add((Element) list.item(i));

		return out;
	}

	public Deque<Element> Children(String eval, Element source) {
		Deque<Element> els = new ArrayDeque<Element>();
		try {
			NodeList list = (NodeList) Xpath.evaluate(eval, source, XPathConstants.NODESET);

			for (int i = 0; i < list.getLength(); ++i)
				els.add((Element) list.item(i));
		}
		catch (XPathExpressionException e) {
			// A bad expression is printed and leaves an empty deque, whereas List lets the
			// exception propagate.
			System.out.println(e.getMessage());
		}

		return els;
	}

	public Deque<Element> Children(Element source) throws XPathExpressionException {
		return Children("*", source);
	}

	public Deque<Element> List(String eval, Element source) throws XPathExpressionException {
		Deque<Element> els = new ArrayDeque<Element>();
		NodeList list = (NodeList) Xpath.evaluate(eval, source, XPathConstants.NODESET);

		for (int i = 0; i < list.getLength(); ++i)
			els.add((Element) list.item(i));

		return els;
	}

	public File TryCopyXmlFileFromResource(String name) {
		File f = FindDataFolderFile(name);

		if (f.exists())
			return f;

		// The resource name keeps its case while the target is lower-cased, so "Config" copies
		// Config.xml into config.xml; after a failed copy the returned file may not exist.
		try (InputStream resource = Plugin.getResource(name + ".xml")) {
			Files.copy(resource, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e) {
			e.printStackTrace(System.out);
		}

		return f;
	}

	public File FindDataFolderFile(String name) {
		return new File(Plugin.getDataFolder(), name.toLowerCase() + ".xml");
	}

	public Element TryFindXmlRoot(String name) {
		File xmlFile = FindDataFolderFile(name);

		if (!xmlFile.exists())
			return null;

		try {
			return XmlHelper.Root(xmlFile);
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return null;
	}

	public boolean ReadBooleanTextContent(Element element, boolean defaultValue) {
		if (element == null)
			return defaultValue;

		return ReadBooleanValue(element.getTextContent(), defaultValue);
	}

	public boolean ReadBooleanValue(String value, boolean defaultValue) {
		if (Strings.isNullOrEmpty(value))
			return defaultValue;

		// Matching ignores case; any other text, such as "1", falls back to the default.
		switch (value.toLowerCase()) {
			case "true":
			case "yes":
				return true;

			case "false":
			case "no":
				return false;
		}

		return defaultValue;
	}
}
