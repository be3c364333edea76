// Stand-in for the Minecraft server's Bukkit API: a task the scheduler runs once or on a timer.
package org.bukkit.scheduler;

public class BukkitTask {

    private final int taskId;
    final Runnable task;
    final long period;
    long nextRun;

    BukkitTask(final int taskId, final Runnable task, final long nextRun, final long period) {
        this.taskId = taskId;
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public int getTaskId() {
        return taskId;
    }
}
