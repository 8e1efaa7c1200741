/* Stand-in for the Bukkit 1.10 server (CraftBukkit v1_10_R1), written from the plug-in's calls. */
package org.bukkit.craftbukkit.v1_10_R1.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Sync tasks advance one step per game tick; async tasks run at once on their own thread. */
public class CraftScheduler implements BukkitScheduler {
    private final class Task implements BukkitTask {
        final int id = nextId++;
        final Plugin owner;
        final Runnable runnable;
        final long period;
        long nextRun;
        volatile boolean cancelled;

        Task(Plugin owner, Runnable runnable, long nextRun, long period) {
            this.owner = owner;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public Plugin getOwner() {
            return owner;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                logger.log(Level.WARNING, "Task #" + id + " for " + owner.getDescription().getFullName() + " generated an exception", t);
            }
        }
    }

    private final Logger logger;
    private final List<Task> tasks = new ArrayList<Task>();
    private int nextId = 1;
    private long currentTick;

    public CraftScheduler(Logger logger) {
        this.logger = logger;
    }

    @Override
    public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        if (!plugin.isEnabled())
            throw new IllegalStateException("Plugin attempted to register task while disabled");
        // A period below one makes the task repeat every tick here, while the server treats a
        // negative period as a single run.
        Task t = new Task(plugin, task, currentTick + Math.max(1, delay), Math.max(1, period));
        tasks.add(t);
        return t;
    }

    @Override
    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        if (!plugin.isEnabled())
            throw new IllegalStateException("Plugin attempted to register task while disabled");
        // Async tasks never enter the task list, so cancelTasks does not reach them, unlike the
        // server, which tracks and cancels them with the rest.
        final Task t = new Task(plugin, task, currentTick, 0);
        Thread thread = new Thread(t::run, "Async Task #" + t.id);
        thread.setDaemon(true);
        thread.start();
        return t;
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        for (Task t : tasks)
            if (t.owner == plugin)
                t.cancel();
    }

    /** One game tick: runs each task that is due, then drops the cancelled ones. */
    public void tick() {
        List<Task> due = new ArrayList<Task>();
        synchronized (this) {
            currentTick++;
            for (Task t : tasks)
                if (!t.cancelled && t.nextRun <= currentTick)
                    due.add(t);
        }
        for (Task t : due)
            if (!t.cancelled) {
                t.nextRun += t.period;
                t.run();
            }
        synchronized (this) {
            tasks.removeIf(t -> t.cancelled);
        }
    }
}
