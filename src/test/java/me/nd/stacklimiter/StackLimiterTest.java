/*
 * Calls StackLimiter's handlers directly with stub events and counts how many of four landings on
 * a spot stay uncancelled; the Block world is shared by all tests, so each test uses its own x
 * coordinates.
 */
package me.nd.stacklimiter;

import static org.bukkit.Material.*;
import static org.bukkit.block.BlockFace.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.junit.Test;

public class StackLimiterTest
{
    /**
     * A falling block that always reports being on the ground.
     */
    private static final FallingBlock LANDED = () -> true;

    // Cannon stacks expire after a second.
    private final StackLimiter limiter = new StackLimiter(new P(), 1, 3);

    @Test
    public void startKeepsAnEditedConfig() throws Exception
    {
        File config = new File("plugins/StackLimiter/config.yml");
        config.delete();
        Example.enable();
        Files.writeString(config.toPath(), "settings:\n  threshold: 5\n  max-stack: 1\n");
        Example.enable();
        config.delete();

        // With max-stack 1 the first landing passes and the second is cancelled, so the second
        // enable kept the edited file instead of the default.
        assertEquals("lands", Example.land(new Block(0, 0, 0)));
        assertEquals("cancelled", Example.land(new Block(0, 0, 0)));
    }

    @Test
    public void cannonStackPassesMaxStackLandings()
    {
        assertEquals(3, passes(LANDED, new Block(1, 0, 0)));
        // Primed TNT and an airborne falling block pass all four, while a grounded falling block
        // is held to three.
        assertEquals(4, passes((TNTPrimed) () -> true, new Block(1, 0, 2)));
        assertEquals(4, passes((FallingBlock) () -> false, new Block(1, 0, 4)));
    }

    @Test
    public void naturalFallSpotsAreNeverCancelled()
    {
        // Marks at z 0; at z 2 the cases each handler ignores.
        limiter.onBreak(new BlockBreakEvent(column(SAND, 2, 0)));
        limiter.onBreak(new BlockBreakEvent(column(STONE, 2, 2)));
        limiter.onPlace(new BlockPlaceEvent(column(AIR, 3, 0).getRelative(UP)));
        limiter.onPlace(new BlockPlaceEvent(column(STONE, 3, 2).getRelative(UP)));
        limiter.onPistonExtend(new BlockPistonExtendEvent(new Block(4, 1, 0), EAST, List.of(column(SAND, 9, 0))));
        limiter.onPistonExtend(new BlockPistonExtendEvent(new Block(4, 1, 2), EAST, List.of()));
        limiter.onExplode(new EntityExplodeEvent((Creeper) () -> true, List.of(column(SAND, 6, 0))));
        limiter.onExplode(new EntityExplodeEvent(LANDED, List.of(column(SAND, 6, 2))));

        for (int z = 0; z <= 2; z += 2)
        {
            // Checked spots: above the broken block, the placed block, one east of the piston at x
            // 4, and the exploded block itself.
            for (Block spot : List.of(new Block(2, 1, z), new Block(3, 1, z), new Block(5, 1, z), new Block(6, 0, z)))
            {
                assertEquals(z == 0 ? 4 : 3, passes(LANDED, spot));
            }
        }
    }

    @Test
    public void cannonStackExpiresAfterThreshold() throws Exception
    {
        assertEquals(3, passes(LANDED, new Block(10, 0, 0)));
        Thread.sleep(1500);
        // After 1.5 s, past the one-second expiry, the same spot again passes three, so its count
        // restarted.
        assertEquals(3, passes(LANDED, new Block(10, 0, 0)));
    }

    @Test
    public void oldMarksAreDroppedEvery400Ticks() throws Exception
    {
        limiter.onPlace(new BlockPlaceEvent(column(AIR, 11, 0).getRelative(UP)));
        // The stub scheduler counts 50 ms per tick, so 400 ticks are 20 s; 21 s leaves time for
        // that run before the check.
        Thread.sleep(21000);
        assertEquals(3, passes(LANDED, new Block(11, 1, 0)));
    }

    private static Block column(Material type, int x, int z)
    {
        // Blocks persist in the static stub world, so later tests must avoid these coordinates.
        new Block(x, 1, z).setType(SAND);
        Block block = new Block(x, 0, z);
        block.setType(type);
        return block;
    }

    /** Counts the landings that pass of four. */
    private int passes(Entity entity, Block spot)
    {
        int passes = 0;

        for (int i = 0; i < 4; i++)
        {
            EntityChangeBlockEvent event = new EntityChangeBlockEvent(entity, spot);
            limiter.onStack(event);
            passes += event.isCancelled() ? 0 : 1;
        }

        return passes;
    }
}
