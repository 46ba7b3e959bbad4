/*
 * Holds the fields of one order row and defines how rows sort. Items with a non-negative priority
 * come first, in ascending priority. Sub-priority only breaks ties among negative-priority items.
 * All fields except priority, sub-priority and account are public and mutable.
 */
package com.brabetix.streaming.customize.order;

/**
 * Item sorted by priority, then by sub-priority.
 *
 */
public final class OrderItem implements Comparable{

    public int index;
    private int priority;
    private int subPriority;
    public String symbol;
    public String name;
    private String account;
    public int count;
    public String side;
    public String status;
    public String remark;

    public boolean active;
    public boolean enabled;

    public OrderItem(int index, int priority, int subPriority, String symbol, String name, String account, String side, String status) {
        super();
        this.index = index;
        this.priority = priority;
        this.subPriority = subPriority;
        this.symbol = symbol;
        this.name = name;
        this.account = account;
        this.side = side;
        this.status = status;
    }

    public OrderItem(int priority, String symbol, String name, String account, String side) {
        this.index = 0;
        this.priority = priority;
        // Sub-priority -1 matters here only if priority is negative; status and count keep their
        // defaults of null and 0.
        this.subPriority = -1;
        this.symbol = symbol;
        this.name = name;
        this.account = account;
        this.side = side;

    }

    // Items with a negative priority sort after all others and among themselves by sub-priority.
    @Override
    public final int compareTo(Object o) {
        // Any argument that is not an OrderItem, including null, compares as equal (0).
        if(o instanceof OrderItem) {
            OrderItem another = (OrderItem)o;
            if(this.priority < 0 && another.priority < 0) {
                if(subPriority > another.subPriority) {
                    return 1;
                } else if(subPriority < another.subPriority) {
                    return -1;
                }
                return 0;
            } else if(this.priority < 0 && another.priority >= 0) {
                return 1;
            } else if(this.priority >= 0 && another.priority < 0) {
                return -1;
            } else if(this.priority > another.priority) {
                return 1;
            } else if (this.priority < another.priority) {
                return -1;
            }
        }
        // Two non-negative items with equal priority also end here as equal: priorities 3 and 3
        // with sub-priorities 1 and 9 return 0.
        return 0;
    }
}
