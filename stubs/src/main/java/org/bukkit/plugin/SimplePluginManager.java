/* Stand-in for the Bukkit 1.10 API (not the real server), written from the plug-in's calls. */
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

public final class SimplePluginManager implements PluginManager {
    private static final class Registration {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler handler;

        Registration(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.handler = method.getAnnotation(EventHandler.class);
        }
    }

    private final Server server;
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private final List<Registration> handlers = new ArrayList<Registration>();

    public SimplePluginManager(Server server) {
        this.server = server;
    }

    /** Loads a plug-in jar (or class folder) with its plugin.yml; its data folder is dataFolders/name. */
    public JavaPlugin loadPlugin(File file, File dataFolders) throws InvalidDescriptionException {
        JavaPlugin plugin = new PluginClassLoader(file, getClass().getClassLoader()).load(server, dataFolders);
        plugins.add(plugin);
        return plugin;
    }

    public List<JavaPlugin> getPlugins() {
        return plugins;
    }

    public void enablePlugin(JavaPlugin plugin) {
        server.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
        try {
            PluginClassLoader.setEnabled(plugin, true);
        } catch (RuntimeException | LinkageError e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName(), e);
        }
    }

    /**
     * Runs in load order, where Bukkit goes in reverse, and catches nothing, so a failing
     * onDisable ends the loop before the remaining plug-ins.
     */
    public void disablePlugins() {
        for (JavaPlugin plugin : plugins)
            if (plugin.isEnabled()) {
                server.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
                PluginClassLoader.setEnabled(plugin, false);
            }
    }

    @Override
    public boolean isPluginEnabled(String name) {
        for (JavaPlugin plugin : plugins)
            if (plugin.getName().equalsIgnoreCase(name))
                return plugin.isEnabled();
        return false;
    }

    @Override
    public synchronized void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit refuses a plug-in that is not enabled and also scans declared non-public methods;
        // this does neither.
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                handlers.add(new Registration(plugin, listener, method));
    }

    public synchronized void unregisterAll(Plugin plugin) {
        for (int i = handlers.size() - 1; i >= 0; i--)
            if (handlers.get(i).plugin == plugin)
                handlers.remove(i);
    }

    /** Runs the matching handlers by priority, LOWEST first; a failing handler is logged. */
    @Override
    public void callEvent(Event event) {
        List<Registration> matching = new ArrayList<Registration>();
        synchronized (this) {
            for (Registration r : handlers)
                if (r.method.getParameterTypes()[0].isInstance(event))
                    matching.add(r);
        }
        matching.sort(new Comparator<Registration>() {
            @Override
            public int compare(Registration a, Registration b) {
                return a.handler.priority().compareTo(b.handler.priority());
            }
        });
        for (Registration r : matching) {
            if (!r.plugin.isEnabled())
                continue;
            if (r.handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled())
                continue;
            try {
                r.method.invoke(r.listener, event);
            } catch (InvocationTargetException e) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + r.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
