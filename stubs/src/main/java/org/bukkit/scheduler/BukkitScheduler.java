// Stand-in for the Minecraft server's Bukkit API: runs tasks on the server's ticks, 20 a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final Map<Integer, BukkitTask> tasks = new TreeMap<>();
    private long currentTick;
    private int lastTaskId;

    public BukkitTask runTaskLater(final JavaPlugin plugin, final Runnable task, final long delay) {
        return runTaskTimer(plugin, task, delay, -1);
    }

    /** A delay below 1 waits for the next tick; a period of 0 runs every tick, a negative one once. */
    public BukkitTask runTaskTimer(final JavaPlugin plugin, final Runnable task, final long delay, final long period) {
        final BukkitTask scheduled = new BukkitTask(++lastTaskId, task, currentTick + Math.max(1, delay), period);
        tasks.put(lastTaskId, scheduled);
        return scheduled;
    }

    public void cancelTask(final int taskId) {
        tasks.remove(taskId);
    }

    public boolean isQueued(final int taskId) {
        return tasks.containsKey(taskId);
    }

    /** Runs the tasks due; one cancelled before its turn, or while it runs, does not run again. */
    public void tick() {
        currentTick++;
        for (final BukkitTask task : new ArrayList<>(tasks.values())) {
            if (task.nextRun != currentTick || !isQueued(task.getTaskId())) {
                continue;
            }
            if (task.period < 0) {
                tasks.remove(task.getTaskId());
            } else {
                task.nextRun += Math.max(1, task.period);
            }
            task.task.run();
        }
    }
}
