/*
 * Holds one SymbolList entry: a symbol, low and high longs, and flags.
 */
package com.brabetix.binary;

public final class SymbolListItem {
    public short flags;
    public long high;
    public long low;
    public String symbol;
}
