/*
 * Tracks sand and gravel positions in a shared map keyed by each SandStack's string form, and
 * limits how many falling blocks may land at one spot. Break, place, piston and explosion handlers
 * mark positions as stacking without the cannon flag, which later landings there ignore. The
 * landing handler registers other positions as cannon entries and counts each landing, cancelling
 * once the count exceeds max-stack. Cannon entries are removed threshold seconds after
 * registration, and a repeating task removes non-cannon entries older than 12 seconds.
 */
package me.nd.stacklimiter;

import com.google.common.collect.ImmutableSet;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class StackLimiter implements Listener
{
    private static final ImmutableSet<Material> FALLING_BLOCKS = ImmutableSet.of(
            Material.SAND, Material.GRAVEL);

    /**
     * Concurrent map because scheduled async tasks remove entries while event handlers on the
     * server thread read and insert.
     */
    private Map<String, SandStack> sandStacks = new ConcurrentSkipListMap<>();
    private JavaPlugin plugin;

    private int threshold;
    private int maxStack;

    public StackLimiter(JavaPlugin plugin, int threshold, int maxStack)
    {
        this.plugin = plugin;
        this.threshold = threshold;
        this.maxStack = maxStack;

        cleanOtherTask();
    }

    @EventHandler (priority = EventPriority.LOW, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event)
    {
        if(!FALLING_BLOCKS.contains(event.getBlock().getType())) return;

        Block block = event.getBlock().getRelative(BlockFace.UP);

        if(!FALLING_BLOCKS.contains(block.getType())) return;

        // get returns the stored entry if one exists, otherwise this new probe, which stays
        // unstored until addStack.
        SandStack sandStack = get(new SandStack(block.getLocation()));

        if(sandStack.isStacking()) return;

        sandStack.setStacking(true);

        addStack(sandStack);
    }

    @EventHandler (priority = EventPriority.LOW, ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event)
    {
        if(!FALLING_BLOCKS.contains(event.getBlock().getType())) return;
        // Only placements over an empty block are tracked, since only those blocks can fall.
        if(!(event.getBlock().getRelative(BlockFace.DOWN).isEmpty())) return;

        SandStack sandStack = get(new SandStack(event.getBlock().getLocation()));

        if(sandStack.isStacking()) return;

        sandStack.setStacking(true);

        addStack(sandStack);


    }

    @EventHandler (ignoreCancelled = true)
    public void onPistonExtend(BlockPistonExtendEvent event)
    {
        // The position directly in front of the piston is what gets marked, not the pushed block's
        // own position.
        Block targetBlock = event.getBlock().getRelative(event.getDirection());

        // Guards the get(0) below when the piston pushes nothing.
        if(event.getBlocks().size() == 0) return;

        Block pushed = event.getBlocks().get(0);
        if(!FALLING_BLOCKS.contains(pushed.getType())) return;

        SandStack sandStack = get(new SandStack(targetBlock.getLocation()));

        if(sandStack.isStacking()) return;

        sandStack.setStacking(true);

        addStack(sandStack);
    }

    @EventHandler (priority = EventPriority.LOW, ignoreCancelled = true)
    public void onExplode(EntityExplodeEvent event)
    {
        if(!(event.getEntity() instanceof TNTPrimed || event.getEntity() instanceof Creeper)) return;

        Set<SandStack> toAdd = new HashSet<>();

        // Only sand or gravel with another falling block directly above it is considered.
        event.blockList().stream()
                .filter(b -> FALLING_BLOCKS.contains(b.getType()) && FALLING_BLOCKS.contains(b.getRelative(BlockFace.UP).getType()))
                .forEach(b ->
                {
                    SandStack sandStack = get(new SandStack(b.getLocation()));

                    if(sandStack.isStacking()) return;

                    sandStack.setStacking(true);

                    toAdd.add(sandStack);
                });

        toAdd.forEach(this::addStack);
    }

    private SandStack get(SandStack sandStack)
    {
        SandStack result = sandStacks.get(sandStack.toString());

        return result == null ? sandStack : result;
    }

    @EventHandler (priority = EventPriority.LOW, ignoreCancelled = true)
    public void onStack(EntityChangeBlockEvent event)
    {
        if(!(event.getEntity() instanceof FallingBlock)) return;

        if(!(event.getEntity().isOnGround())) return;

        SandStack sandStack = get(new SandStack(event.getBlock().getLocation()));
        // Positions marked by break, place, piston or explosion handlers are stacking but not
        // cannon, so landings there are neither counted nor limited.
        if(sandStack.isStacking() && !sandStack.isCannon()) return;

        if(!sandStack.isStacking())
        {
            sandStack.setStacking(true);
            sandStack.setCannon(true);
            addStack(sandStack);
        }

        sandStack.increase();

        // With max-stack 3, the landing that raises the amount to 4 gives 3 < 3, which is false,
        // so that landing and every later one is cancelled.
        if(sandStack.getAmount() - 1 < maxStack) return;

        event.setCancelled(true);
    }

    private void addStack(SandStack sandStack)
    {
        sandStacks.put(sandStack.toString(), sandStack);

        // Non-cannon entries are left for the periodic cleanup instead of a timed removal.
        if(!sandStack.isCannon()) return;

        cannonTask(sandStack, threshold);
    }

    private void cannonTask(SandStack sandStack, int time)
    {
        // Seconds are converted to ticks at 20 per second, so a threshold of 5 removes the entry
        // after 100 ticks.
        Bukkit.getScheduler().runTaskLaterAsynchronously(plugin, () -> sandStacks.remove(sandStack.toString()),
                time * 20);
    }
    private void cleanOtherTask()
    {
        // Runs every 400 ticks (20 seconds at 20 ticks per second), first after 400 ticks.
        Bukkit.getScheduler().scheduleAsyncRepeatingTask(plugin, () ->
                sandStacks.values().stream()
                        .filter(stack -> !stack.isCannon() && TimeUtil.getDifferenceSince(stack.getCreationTime()) > 12)
                        .forEach(stack -> sandStacks.remove(stack.toString())), 400, 400);
    }
}
