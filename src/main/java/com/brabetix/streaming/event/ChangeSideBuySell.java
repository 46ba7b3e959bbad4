/*
 * Subscriber event that bundles an int mode with symbol, price, volume and position, all kept as
 * strings. Every field is public and set once by the constructor, and toString prints all of them
 * for logging.
 */
package com.brabetix.streaming.event;

import com.brabetix.protocol.Subscriber;

public final class ChangeSideBuySell implements Subscriber {
    public int mode;
    public String symbol;
    public String price;
    public String volume;
    public String position;

    public ChangeSideBuySell(int mode, String symbol, String price, String volume, String position) {
        this.mode = mode;
        this.symbol = symbol;
        this.price = price;
        this.volume = volume;
        this.position = position;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so a missing price prints as
        // price='null'.
        return "ChangeSideBuySell{" +
                "mode=" + mode +
                ", symbol='" + symbol + '\'' +
                ", price='" + price + '\'' +
                ", volume='" + volume + '\'' +
                ", position='" + position + '\'' +
                '}';
    }
}
