// Bukkit API stand-in. Blocks share one world that is air until a type is set.
package org.bukkit.block;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;

public record Block(int x, int y, int z)
{
    /**
     * One world for every block here, unlike Bukkit's per-World blocks.
     */
    private static final Map<Block, Material> WORLD = new HashMap<>();

    public Material getType()
    {
        return WORLD.getOrDefault(this, Material.AIR);
    }

    public void setType(Material type)
    {
        WORLD.put(this, type);
    }

    public boolean isEmpty()
    {
        return getType() == Material.AIR;
    }

    public Block getRelative(BlockFace face)
    {
        int up = face == BlockFace.UP ? 1 : face == BlockFace.DOWN ? -1 : 0;

        return new Block(face == BlockFace.EAST ? x + 1 : x, y + up, z);
    }

    public Location getLocation()
    {
        return new Location(x, y, z);
    }
}
