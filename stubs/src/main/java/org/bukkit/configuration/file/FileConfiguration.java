// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration
{
    private final Map<?, ?> values;

    public FileConfiguration(Map<?, ?> values)
    {
        this.values = values;
    }

    public int getInt(String path)
    {
        Object value = values;

        for (String key : path.split("\\."))
        {
            // Missing parent key throws; Bukkit returns 0.
            value = ((Map<?, ?>) value).get(key);
        }

        return value == null ? 0 : (Integer) value;
    }
}
