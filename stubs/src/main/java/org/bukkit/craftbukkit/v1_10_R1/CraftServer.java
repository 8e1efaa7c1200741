/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1;

import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import net.minecraft.server.v1_10_R1.Entity;
import net.minecraft.server.v1_10_R1.EntityPlayer;
import net.minecraft.server.v1_10_R1.EntityTypes;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_10_R1.scheduler.CraftScheduler;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server: its worlds, players, plug-ins, scheduler and console. Output (log lines, console
 * answers and messages to players) goes to one PrintStream.
 */
public class CraftServer implements Server {
    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final List<World> worlds = new ArrayList<World>();
    private final Map<String, CraftPlayer> players = new HashMap<String, CraftPlayer>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final CraftScheduler scheduler = new CraftScheduler(logger);
    private final SimplePluginManager pluginManager = new SimplePluginManager(this);
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private boolean running = true;

    public CraftServer(File folder, PrintStream out, String... worldNames) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord record) {
                String line = "[" + record.getLevel() + "] " + formatter.formatMessage(record);
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    line += System.lineSeparator() + trace.toString().trim();
                }
                print(line);
            }

            @Override
            public void flush() {
                out.flush();
            }

            @Override
            public void close() {
            }
        });
        for (String name : worldNames)
            worlds.add(new CraftWorld(this, name));
        Bukkit.setServer(this);
    }

    public void print(String line) {
        synchronized (out) {
            out.println(line);
            out.flush();
        }
    }

    /** Loads each jar of plugins/, then enables them. */
    public void loadPlugins() {
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null)
            return;
        Arrays.sort(jars);
        for (File jar : jars)
            try {
                loadPlugin(jar);
            } catch (InvalidDescriptionException e) {
                logger.log(Level.SEVERE, "Could not load " + jar + ": " + e.getMessage());
            }
        // Unlike CraftBukkit, which enables plug-ins later and by load order (STARTUP ones before
        // the worlds, POSTWORLD ones after), this stub enables all of them together, right after
        // the last jar has loaded.
        for (JavaPlugin plugin : pluginManager.getPlugins())
            pluginManager.enablePlugin(plugin);
    }

    /** Loads a plug-in jar or class folder, with plugins/<name>/ as its data folder, and its commands. */
    public JavaPlugin loadPlugin(File file) throws InvalidDescriptionException {
        JavaPlugin plugin = pluginManager.loadPlugin(file, new File(folder, "plugins"));
        for (Map.Entry<String, Map<String, Object>> c : plugin.getDescription().getCommands().entrySet()) {
            // Only each command's name and usage are read. Bukkit also reads aliases, description
            // and permission; here an alias is an unknown command, and PluginCommand.execute runs
            // without a permission test.
            Object usage = c.getValue().get("usage");
            commands.put(c.getKey().toLowerCase(), new PluginCommand(c.getKey(), usage == null ? null : usage.toString(), plugin));
        }
        logger.info("[" + plugin.getName() + "] Loading " + plugin.getDescription().getFullName());
        return plugin;
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<World>(worlds);
    }

    @Override
    public CraftWorld getWorld(String name) {
        for (World w : worlds)
            if (w.getName().equalsIgnoreCase(name))
                return (CraftWorld) w;
        return null;
    }

    @Override
    public synchronized Player getPlayer(String name) {
        // This only matches an exact name, ignoring case. Bukkit's getPlayer falls back to the
        // online player whose name starts with the given text and is closest in length; here a
        // prefix gives null.
        return players.get(name.toLowerCase());
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public boolean isRunning() {
        return running;
    }

    /** One game tick: each world's time, then the scheduler's due tasks. */
    public void tick() {
        for (World w : worlds)
            ((CraftWorld) w).tick();
        // Here the worlds tick before scheduled tasks run. CraftBukkit runs the scheduler's
        // heartbeat at the start of each tick, before it ticks the worlds.
        scheduler.tick();
    }

    /** Runs "name args…" for the sender; an executor's error is logged and reported as the server does. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        // Only a RuntimeException is caught and reported. Bukkit's command map wraps any
        // Throwable, so there an Error from an executor also gets the internal-error message; here
        // it escapes this method.
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin " + command.getPlugin().getDescription().getFullName(), e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    /** One console line; README.md lists them. */
    public void runConsoleLine(String line) {
        line = line.trim();
        String[] a = line.split("\\s+");
        try {
            if (line.isEmpty())
                return;
            if (line.startsWith("/")) {
                dispatchCommand(console, line.substring(1));
                return;
            }
            switch (a[0].toLowerCase()) {
                case "join":
                    join(a);
                    break;
                case "tp":
                    move(player(a[1]), a, 2);
                    print("Teleported " + a[1]);
                    break;
                case "op":
                    player(a[1]).setOp(true);
                    print("Opped " + a[1]);
                    break;
                case "as":
                    if (a.length < 3 || !a[2].startsWith("/"))
                        throw new IllegalArgumentException("as NAME /<command> [args]");
                    dispatchCommand(player(a[1]), line.substring(line.indexOf('/') + 1));
                    break;
                case "tick":
                    int ticks = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                    for (int i = 0; i < ticks; i++)
                        tick();
                    print("Ticked " + ticks);
                    break;
                case "time":
                    if (!a[1].equals("set"))
                        throw new IllegalArgumentException("time set T");
                    for (World w : worlds)
                        ((CraftWorld) w).setTime(Long.parseLong(a[2]));
                    print("Set the time to " + a[2]);
                    break;
                case "weather":
                    boolean rain = !a[1].equals("clear");
                    if (rain && !a[1].equals("rain") && !a[1].equals("thunder"))
                        throw new IllegalArgumentException("weather clear|rain|thunder");
                    for (World w : worlds) {
                        ((CraftWorld) w).setStorm(rain);
                        ((CraftWorld) w).setThundering(a[1].equals("thunder"));
                    }
                    print("Changed the weather to " + a[1]);
                    break;
                case "setblock":
                    world(a[1]).setType(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]), Material.valueOf(a[5].toUpperCase()));
                    print("Block placed");
                    break;
                case "spawn":
                    spawn(a);
                    break;
                case "kill":
                    kill(a[1]);
                    break;
                case "entities":
                    for (World w : a.length > 1 ? Arrays.<World>asList(world(a[1])) : worlds)
                        for (org.bukkit.entity.Entity e : w.getEntities())
                            print(((CraftEntity) e).describe());
                    break;
                case "stop":
                    stop();
                    break;
                default:
                    print("Unknown console line: " + line);
            }
        } catch (RuntimeException e) {
            print("Bad console line '" + line + "': " + e);
        }
    }

    private CraftWorld world(String name) {
        CraftWorld w = getWorld(name);
        if (w == null)
            throw new IllegalArgumentException("no world " + name);
        return w;
    }

    private synchronized CraftPlayer player(String name) {
        CraftPlayer p = players.get(name.toLowerCase());
        if (p == null)
            throw new IllegalArgumentException("no player " + name + " online");
        return p;
    }

    private static void move(CraftPlayer player, String[] a, int from) {
        player.getHandle().setLocation(Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2]),
                a.length > from + 3 ? Float.parseFloat(a[from + 3]) : 0, a.length > from + 4 ? Float.parseFloat(a[from + 4]) : 0);
    }

    private void join(String[] a) {
        synchronized (this) {
            if (players.containsKey(a[1].toLowerCase()))
                throw new IllegalArgumentException(a[1] + " is already online");
        }
        CraftWorld w = world(a[2]);
        CraftPlayer player = new EntityPlayer(w.getHandle(), a[1]).getBukkitEntity();
        move(player, a, 3);
        w.addEntity(player);
        synchronized (this) {
            players.put(a[1].toLowerCase(), player);
        }
        print(a[1] + " joined " + w.getName());
    }

    /** A natural spawn of a vanilla mob, as the world would make it. */
    private void spawn(String[] a) {
        EntityType type = EntityType.valueOf(a[1].toUpperCase());
        CraftWorld w = world(a[2]);
        if (!"true".equals(w.getGameRuleValue("doMobSpawning"))) {
            print("No natural spawns in " + w.getName() + ": doMobSpawning is " + w.getGameRuleValue("doMobSpawning"));
            return;
        }
        Entity entity = EntityTypes.createEntity(type, w.getHandle());
        if (entity == null || !type.isAlive())
            throw new IllegalArgumentException(type + " is no mob");
        entity.setLocation(Integer.parseInt(a[3]) + 0.5, Integer.parseInt(a[4]), Integer.parseInt(a[5]) + 0.5, 0, 0);
        if (w.getHandle().addEntity(entity, CreatureSpawnEvent.SpawnReason.NATURAL))
            print("Spawned " + type + " " + entity.getBukkitEntity().getUniqueId());
        else
            print("The spawn of " + type + " was cancelled");
    }

    private void kill(String uuid) {
        for (World w : worlds)
            for (org.bukkit.entity.Entity e : w.getEntities())
                if (e.getUniqueId().toString().equals(uuid) && !(e instanceof Player)) {
                    if (e instanceof LivingEntity)
                        pluginManager.callEvent(new EntityDeathEvent((LivingEntity) e));
                    e.remove();
                    print("Killed " + e.getType() + " " + uuid);
                    return;
                }
        throw new IllegalArgumentException("no entity " + uuid);
    }

    /** Disables the plug-ins (onDisable) once. */
    public void stop() {
        if (!running)
            return;
        running = false;
        pluginManager.disablePlugins();
        print("Stopped");
    }
}
