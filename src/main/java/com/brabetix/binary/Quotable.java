/*
 * Read-only access to a symbol with its bid and ask prices.
 */
package com.brabetix.binary;

public interface Quotable {
    String getSymbol();

    double getBid();

    double getAsk();
}
