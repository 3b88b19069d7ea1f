// Bukkit API stand-in. It runs tasks on a background thread, a tick being 50 ms.
package org.bukkit.scheduler;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
    public void runTaskLaterAsynchronously(JavaPlugin plugin, Runnable task, long delay)
    {
        CompletableFuture.delayedExecutor(delay * 50, TimeUnit.MILLISECONDS).execute(task);
    }

    public void scheduleAsyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period)
    {
        runTaskLaterAsynchronously(plugin, () ->
        {
            task.run();
            scheduleAsyncRepeatingTask(plugin, task, period, period);
        }, delay);
    }
}
