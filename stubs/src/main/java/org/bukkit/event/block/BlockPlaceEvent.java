// Bukkit API stand-in.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public record BlockPlaceEvent(Block getBlock)
{
}
