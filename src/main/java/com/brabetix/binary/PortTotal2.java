package com.brabetix.binary;

/**
 * Portfolio totals of a derivative PortInfo reply, copied from its _TOTAL row.
 */
public final class PortTotal2 {

    public double close;
    public double low;
    public double prevClose;
    public double average;
    public double bidPrice;
    public double turnoverPercent;
    public double change;
    public double changePercent;
    public double askPrice;
}
