/*
 * Int constants for ascending (1) and descending (2) order, with a private array holding both.
 */
package com.brabetix.streaming.portfolio;

// Int-based enumeration of two values.
final class SortOrder {
    public static final int ASCENDING = 1;
    public static final int DESCENDING = 2;
    private static final int[] VALUES = {ASCENDING, DESCENDING};

    protected SortOrder() {
    }
}
