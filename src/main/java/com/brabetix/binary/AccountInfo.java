/*
 * Holds the account figures of an AccountInfo trade reply; TradeMessage fills each field, passing
 * the text ones through nullToEmpty.
 */
package com.brabetix.binary;

public final class AccountInfo {
    public double available;
    public double credit;
    public double totalValue;
    public String currency;
    public double marginUsed;
    public double marginLimit;
    public String status;
    public double unrealized;

    // Maps the text "null" to an empty string.
    static String nullToEmpty(String value) {
        return "null".equals(value) ? "" : value;
    }
}
