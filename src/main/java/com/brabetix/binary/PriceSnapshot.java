/*
 * Plain holder of bid and ask prices and volumes, plus a count.
 */
package com.brabetix.binary;

public final class PriceSnapshot {
    public int askPrice;
    public int askVolume;
    public int bidPrice;
    public int bidVolume;
    public int totalVolumeCount;
}
