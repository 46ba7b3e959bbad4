/*
 * Time-in-force choices, each with a display label and a code. DAY_EQ and DAY_DV share the label
 * "Day" and differ only in the case of their code. Lookups must therefore go by code, as
 * OrderTypes.parseTimeInForce does.
 */
package com.brabetix.streaming.orderdata;

/**
 * Time in force type for order.
 *
 */
public enum TimeInForce {
    AUCTION("Auction", "GTA"),
    AUTO_M("Auto-M", "AUTO-M"),
    CANCEL("Cancel", "GTC"),
    DATE("Date", "GTD"),
    DAY_EQ("Day", "Day"),
    DAY_DV("Day", "DAY"),
    FOK("FOK", "FOK"),
    IOC("IOC", "IOC"),
    SESSION("Session", "GTS"),
    TIME("Time", "GTT");

    public final String label;
    public final String code;

    private TimeInForce(String label, String code) {
        this.label = label;
        this.code = code;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
