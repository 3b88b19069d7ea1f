/*
 * Returns the whole seconds elapsed since a millisecond timestamp, truncating both values first.
 */
package me.nd.stacklimiter;

import java.util.concurrent.TimeUnit;

public class TimeUtil
{
    public static long getDifferenceSince(long time)
    {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - TimeUnit.MILLISECONDS.toSeconds(time);
    }
}
