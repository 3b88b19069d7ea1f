// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit
{
    private static final PluginManager PLUGIN_MANAGER = new PluginManager();

    public static PluginManager getPluginManager()
    {
        return PLUGIN_MANAGER;
    }

    public static BukkitScheduler getScheduler()
    {
        // Fresh per call; Bukkit shares one.
        return new BukkitScheduler();
    }
}
