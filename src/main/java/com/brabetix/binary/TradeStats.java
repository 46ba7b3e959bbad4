/*
 * Plain data holder; index, level, rank, tradeCount and statFlags start at zero, and statName
 * starts null.
 */
package com.brabetix.binary;

public final class TradeStats {
    public long amount;
    public long total;
    public int weight;
    public int index = 0;
    public int level = 0;
    public String statName = null;
    public int rank = 0;
    public int tradeCount = 0;
    public int statFlags = 0;
}
