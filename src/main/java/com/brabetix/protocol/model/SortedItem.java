/*
 * Holds a priority, a timestamp and a sequence number, but ordering uses priority alone.
 */
package com.brabetix.protocol.model;

public final class SortedItem
    implements Comparable
{
    public int priority;
    public long timeMillis;
    public long sequence;

    public SortedItem(int priority, long timeMillis, long sequence)
    {
        this.priority = priority;
        this.timeMillis = timeMillis;
        this.sequence = sequence;
    }

    // Orders by descending priority
    @Override
    public final int compareTo(Object obj)
    {
        // With priorities 5 and 2, item2.compareTo(item5) gives 5-2=3, so 2 sorts after 5. Equal
        // priorities compare as 0 whatever their time or sequence.
        return ((SortedItem)obj).priority - priority;
    }
}
