/*
 * One status record, read from an ExchangeStatusResponse list in field order.
 */
package com.brabetix.binary;

public final class ExchangeStatus {
    public int code;
    public String name;
    public String description;
    public boolean open;
    public boolean halted;
}
