package eu.pelrilio.spawns;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The stand-in server in a test folder, with the plug-in loaded as the server loads it: plugin.yml
 * and main class from this module's build output, in a class loader of its own, so each start
 * begins with fresh static fields.
 */
final class TestServer
{
	static final String CONFIG = "<config><check-for-newer-version>no</check-for-newer-version></config>";
	static final String MOBS = "<mobs>"
			+ "<guard><mob-type>zombie</mob-type><name>Guard</name><hp>40</hp><baby>yes</baby><tags>watch + undead</tags>"
			+ "<helmet><material>iron_helmet</material><drop-chance>0.5</drop-chance></helmet>"
			+ "<weapon><material>iron_sword</material><lore-name>Blade</lore-name><lore-line1>Sharp</lore-line1>"
			+ "<enchantments><sharp><enchantment-type>damage_all</enchantment-type><enchantment-level>2</enchantment-level></sharp></enchantments></weapon>"
			+ "<potions><fast><potion-type>speed</potion-type><potion-level>1</potion-level><potion-duration>30</potion-duration></fast></potions></guard>"
			+ "<pup><mob-type>wolf</mob-type><baby>yes</baby><color>blue</color></pup>"
			+ "</mobs>";
	/** One pass 20 + 100 ticks after the start; it stops after three mobs, all at the player's height. */
	static final String TIMER = "<timers><watch><interval>100</interval>"
			+ "<end-if><timer-has-spawned>3..</timer-has-spawned></end-if>"
			+ "<hubs><camp><hub-attempts>1</hub-attempts><hub-range>5..10</hub-range><hub-y-range>0</hub-y-range><packs><patrol>"
			+ "<pack-attempts>6</pack-attempts><pack-range>2..4</pack-range><pack-y-range>0</pack-y-range><mobs><guard/></mobs>"
			+ "</patrol></packs></camp></hubs></watch></timers>";
	/**
	 * The guard and pup elements refer to entries of MOBS by name, so both must be renamed
	 * together.
	 */
	static final String WORLD = "<world>" + TIMER
			+ "<ban-mob><no-creepers><mob-type>creeper</mob-type></no-creepers></ban-mob>"
			+ "<convert-mob><convert-if><mob-type>spider</mob-type></convert-if><convert-to><pup/></convert-to></convert-mob>"
			+ "</world>";

	final File folder;
	final File data;
	CraftServer server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	TestServer(File folder) throws IOException
	{
		this.folder = folder;
		data = new File(folder, "plugins/Spawns");
		// The folder is what the plug-in reads and saves in. The boolean result is ignored.
		data.mkdirs();
		write("config.xml", CONFIG).write("mobs.xml", MOBS).write("world.xml", WORLD);
	}

	TestServer write(String name, String xml) throws IOException
	{
		// Overwrites an existing file completely, so a test can swap one config before the next
		// start.
		Files.write(new File(data, name).toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return this;
	}

	String read(String name) throws IOException
	{
		return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
	}

	/** A new server on the same folder, with the plug-in enabled; gives back what it printed. */
	String start() throws Exception
	{
		// The output stream is shared by all starts; reading from this offset returns only this
		// start's output.
		int from = out.size();
		// Auto-flush pushes each printed line into the output stream before printedSince reads it.
		server = new CraftServer(folder, new PrintStream(out, true, "UTF-8"), "world");
		// Resolved against the working directory, so the tests must run from the module folder
		// after a build.
		JavaPlugin plugin = server.loadPlugin(new File("target/classes"));
		server.getPluginManager().enablePlugin(plugin);
		return printedSince(from);
	}

	/** Runs console lines and gives back what the server printed meanwhile. */
	String run(String... lines)
	{
		int from = out.size();
		for (String line : lines)
			server.runConsoleLine(line);
		return printedSince(from);
	}

	private String printedSince(int from)
	{
		byte[] bytes = out.toByteArray();
		// Decodes from a byte offset, which is safe because everything is written as UTF-8.
		return new String(bytes, from, bytes.length - from, StandardCharsets.UTF_8);
	}

	World world()
	{
		return server.getWorld("world");
	}

	List<LivingEntity> mobs()
	{
		List<LivingEntity> mobs = new ArrayList<LivingEntity>();
		for (LivingEntity e : world().getLivingEntities())
			if (!(e instanceof Player))
				mobs.add(e);
		return mobs;
	}

	/** The UUID that the console printed for a spawn. */
	static String uuid(String printed)
	{
		// Takes the last space-separated word of the whole output, so it returns the UUID only
		// when the spawn printed it last.
		return printed.trim().substring(printed.trim().lastIndexOf(' ') + 1);
	}
}
