/*
 * Base plugin class that prepares its data folder and a config.xml inside it, copying the bundled
 * config resource when no file exists, and then parses that file's root element. CheckForUpdates
 * queries a remote project-files listing for PluginID off the main thread and logs when a newer
 * file name is found.
 */
package eu.pelrilio.base;

import eu.pelrilio.helpers.DebugHelper;
import eu.pelrilio.helpers.XmlHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.w3c.dom.Element;

public class Plugin extends JavaPlugin {

	protected int PluginID;

	public File TryFindOrCreateDataFolder() {
		File dataFolder = getDataFolder();
		if (!dataFolder.exists())
			dataFolder.mkdir();

		return dataFolder;
	}

	public Element TryFindOrCreateConfigFile() {
		File configFile = FindDataFolderFile("config");
		// The copy is skipped when the file exists, so edits on disk survive; a null result means
		// the file is still missing or failed to parse.
		if (!configFile.exists())
			TryCopyXmlFileFromResource("config");

		return TryFindXmlRoot("config");
	}

	protected void CheckForUpdates() {
		// Runs on a scheduler worker thread so the network call does not block the server thread.
		Bukkit.getScheduler().runTaskAsynchronously(this, new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL("https://api.curseforge.com/servermods/files?projectIds=" + PluginID);
					try (InputStream is = url.openStream()) {
						BufferedReader br = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
						// Only the first line of the response is parsed, expected as a JSON array
						// of file entries.
						JSONArray array = (JSONArray) JSONValue.parse(br.readLine());

						if (array.size() <= 0)
							return;

						// The last entry is the most recently uploaded file
						JSONObject latest = (JSONObject) array.get(array.size() - 1);
						if (latest == null)
							return;

						String s = (String) latest.get("name");
						if (s == null || s.isEmpty())
							return;

						// Case-insensitive string comparison of the entry name with the installed
						// version; only a name that sorts after it is reported, e.g. "v2" after
						// "v1".
						if (s.compareToIgnoreCase(getDescription().getVersion()) > 0)
							DebugHelper.log("Version " + s + " is available!");
					}
				}
				catch (Exception ex) {
					DebugHelper.error("Couldn't contact BukkitDev to check versions.  Will try again next time the plugin starts");
				}
			}
		});
	}

	public File TryCopyXmlFileFromResource(String name) {
		File f = FindDataFolderFile(name);

		if (f.exists())
			return f;

		try (InputStream resource = getResource(name + ".xml")) {
			Files.copy(resource, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e) {
			e.printStackTrace(System.out);
		}

		return f;
	}

	public File FindDataFolderFile(String name) {
		return new File(getDataFolder(), name.toLowerCase() + ".xml");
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
}
