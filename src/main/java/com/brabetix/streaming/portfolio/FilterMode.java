package com.brabetix.streaming.portfolio;

// Int-based enumeration of two values.
final class FilterMode {
    public static final int ALL = 1;
    public static final int OPEN = 2;
    /**
     * Every allowed value. None is 0, so an unset int field matches no constant.
     */
    private static final int[] VALUES = {ALL, OPEN};

    protected FilterMode() {
    }
}
