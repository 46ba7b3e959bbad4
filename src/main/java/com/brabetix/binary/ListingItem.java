package com.brabetix.binary;

/**
 * Holds one listing entry; value is set only for item type 3.
 */
public final class ListingItem {
    public int code;
    public long value;
}
