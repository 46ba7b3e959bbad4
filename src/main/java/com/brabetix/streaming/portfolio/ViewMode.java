package com.brabetix.streaming.portfolio;

// Int-based enumeration of two values.
final class ViewMode {
    public static final int LIST = 1;
    public static final int GRID = 2;
    /**
     * Every allowed value. None is 0, so an unset int field matches no constant.
     */
    private static final int[] VALUES = {LIST, GRID};

    protected ViewMode() {
    }
}
