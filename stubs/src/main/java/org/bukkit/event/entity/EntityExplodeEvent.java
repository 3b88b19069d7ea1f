// Bukkit API stand-in.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/**
 * Lacks Bukkit's location and yield.
 */
public record EntityExplodeEvent(Entity getEntity, List<Block> blockList)
{
}
