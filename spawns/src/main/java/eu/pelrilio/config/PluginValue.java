/*
 * Loads the bundled strings resource into properties on construction and prints the stream and
 * every loaded key and value to standard output.
 */
package eu.pelrilio.config;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginValue {
	private Properties Values = new Properties();

	public PluginValue(JavaPlugin plugin) {
		try (InputStream stream = plugin.getResource("strings")) {
			System.out.println(stream);
			Values.load(stream);

			for (Map.Entry<Object, Object> entry : Values.entrySet())
				System.out.println(entry.getKey() + " : " + entry.getValue());
		}
		catch (Exception e) {
			// Failures are printed, not thrown, so construction always completes.
			e.printStackTrace();
		}
	}
}
