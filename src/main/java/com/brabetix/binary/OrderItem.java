/*
 * One order row; detail is set only when its flag byte has bit 0 set.
 */
package com.brabetix.binary;

public final class OrderItem {
    public String code;
    public byte kind;
    public String label;
    public OrderDetail detail;
}
