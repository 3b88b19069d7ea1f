// Bukkit API stand-in.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public record BlockPistonExtendEvent(Block getBlock, BlockFace getDirection, List<Block> getBlocks)
{
}
