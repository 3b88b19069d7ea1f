/*
 * Saves the default config, reads settings.threshold and settings.max-stack as ints, and registers
 * a StackLimiter listener built from them when the plugin enables.
 */
package me.nd.stacklimiter;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class P extends JavaPlugin
{

    @Override
    public void onEnable()
    {
        saveDefaultConfig();

        int threshold = getConfig().getInt("settings.threshold");
        int maxStack = getConfig().getInt("settings.max-stack");

        Bukkit.getPluginManager().registerEvents(new StackLimiter(this, threshold, maxStack), this);
    }
}
