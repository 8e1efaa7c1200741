/*
 * Loads key-value text from the bundled strings resource and looks keys up, falling back to the
 * key itself lower-cased when it is absent.
 */
package eu.pelrilio.config;

import java.io.InputStream;
import java.util.Properties;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginStrings {

	private final Properties Values = new Properties(), Defaults = new Properties();

	public PluginStrings(JavaPlugin plugin) {
		try (InputStream stream = plugin.getResource("strings")) {
			Values.load(stream);
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}

	public <E extends Enum> String Value(E input) {
		return Value(input.toString());
	}

	public String Value(String input) {
		// For example, a missing key TEST_VALUE returns "test_value".
		return Values.containsKey(input) ? Values.getProperty(input) : input.toLowerCase();
	}

	public enum Test {
		B,
		TEST_VALUE,
		TESTING_TWO("working"),
		A("S")
		;

		public final String Value;

		Test(String value) {
			Value = value;
		}

		/**
		 * Constants without an argument take their name with underscores turned to hyphens, so
		 * TEST_VALUE holds "TEST-VALUE".
		 */
		Test() {
			Value = toString().replace("_", "-");
		}
	}
}
