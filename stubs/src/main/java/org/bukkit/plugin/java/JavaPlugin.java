// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
    private final Path config = Path.of("plugins",
            new Yaml().<Map<?, ?>>load(getClass().getResourceAsStream("/plugin.yml")).get("name") + "", "config.yml");

    public abstract void onEnable();

    public void saveDefaultConfig()
    {
        try
        {
            Files.createDirectories(config.getParent());

            if (Files.notExists(config)) Files.write(config, getClass().getResourceAsStream("/config.yml").readAllBytes());
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig()
    {
        try
        {
            // Rereads the file each call; Bukkit caches it until reloadConfig.
            return new FileConfiguration(new Yaml().load(Files.readString(config)));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
