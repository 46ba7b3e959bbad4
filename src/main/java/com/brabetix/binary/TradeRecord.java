/*
 * Holds one record's public mutable fields; there are no methods or checks.
 */
package com.brabetix.binary;

public final class TradeRecord {

    public byte flag;
    public int price;
    public int volume;
    public int count;
    public long timestamp;
    public int openQty;
    public int closeQty;
    public int highQty;

}
