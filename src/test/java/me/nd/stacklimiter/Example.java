/*
 * Drives the plug-in without a server: enable builds the class named by plugin.yml's main key and
 * runs onEnable, then main fires one break event and five rounds of landings through the shared
 * PluginManager, land reporting whether a listener cancelled each.
 */
package me.nd.stacklimiter;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.FallingBlock;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Does the server's part: enables the plug-in plugin.yml names, then lands sand on two spots. */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        enable();

        // Sand broken under sand, which falls naturally.
        Block broken = new Block(8, 64, 0);
        broken.setType(Material.SAND);
        broken.getRelative(BlockFace.UP).setType(Material.SAND);
        // Fired before the loop, so every landing on the sand above comes after the break.
        Bukkit.getPluginManager().callEvent(new BlockBreakEvent(broken));

        for (int i = 1; i <= 5; i++)
        {
            System.out.println("landing " + i + ": cannon spot " + land(new Block(0, 64, 0))
                    + ", broken spot " + land(broken.getRelative(BlockFace.UP)));
        }
    }

    static void enable() throws Exception
    {
        Map<?, ?> description = new Yaml().load(Example.class.getResourceAsStream("/plugin.yml"));
        // Each call builds and enables a new instance through the public no-arg constructor.
        Class<?> main = Class.forName((String) description.get("main"));
        ((JavaPlugin) main.getConstructor().newInstance()).onEnable();
    }

    static String land(Block spot) throws Exception
    {
        // The lambda is isOnGround, so this falling block always reports being on the ground.
        EntityChangeBlockEvent event = new EntityChangeBlockEvent((FallingBlock) () -> true, spot);
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled() ? "cancelled" : "lands";
    }
}
