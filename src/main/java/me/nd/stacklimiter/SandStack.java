/*
 * Holds mutable state for one location: two flags, a counter and the construction time, exposing
 * the location only through toString.
 */
package me.nd.stacklimiter;

import org.bukkit.Location;

/**
 * A marked block location, keyed by its string form.
 */
public class SandStack
{
    private Location location;

    private boolean stacking;
    private boolean cannon;
    /**
     * Starts at zero and only grows through increase; nothing here resets it, so a caller that
     * needs a fresh count must make a new instance.
     */
    private int amount;
    private long creationTime = System.currentTimeMillis();

    public SandStack(Location location)
    {
        this.location = location;
    }

    public boolean isStacking()
    {
        return stacking;
    }

    public void setStacking(boolean stacking)
    {
        this.stacking = stacking;
    }

    public boolean isCannon()
    {
        return cannon;
    }

    public void setCannon(boolean cannon)
    {
        this.cannon = cannon;
    }

    public void increase()
    {
        amount++;
    }

    public int getAmount()
    {
        return amount;
    }

    public long getCreationTime()
    {
        return creationTime;
    }

    @Override
    public String toString()
    {
        return location.toString();
    }
}
