// Stand-in for the Bukkit API (no registry serves it): a class here, an interface in the real API.
// Every task runs on the server's thread as the host ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    /**
     * The plugin is ignored here; Bukkit rejects a null or disabled plugin and repeats a period of
     * 0 every tick.
     */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, period);
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0);
    }

    public void cancelTask(int taskId) {
        tasks.removeIf(task -> task.id == taskId);
    }

    public void cancelAllTasks() {
        tasks.clear();
    }

    /** Called by the host once a tick: runs the tasks that are due, in the order they were made. */
    public void tick() {
        currentTick++;
        List<Task> due = new ArrayList<>();
        for (Task task : tasks) {
            if (task.nextRun <= currentTick) {
                due.add(task);
            }
        }
        for (Task task : due) {
            if (!tasks.contains(task)) {
                continue;
            }
            if (task.period > 0) {
                task.nextRun += task.period;
            } else {
                tasks.remove(task);
            }
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                System.err.println("Task #" + task.id + " generated an exception");
                e.printStackTrace();
            }
        }
    }

    private int schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(nextId++, runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task.id;
    }

    private static final class Task {
        final int id;
        final Runnable runnable;
        final long period;
        long nextRun;

        Task(int id, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }
}
