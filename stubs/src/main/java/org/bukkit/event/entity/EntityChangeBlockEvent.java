// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class EntityChangeBlockEvent
{
    private final Entity entity;
    private final Block block;
    private boolean cancelled;

    /**
     * No target material or getTo, unlike Bukkit's event.
     */
    public EntityChangeBlockEvent(Entity entity, Block block)
    {
        this.entity = entity;
        this.block = block;
    }

    public Entity getEntity()
    {
        return entity;
    }

    public Block getBlock()
    {
        return block;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }
}
