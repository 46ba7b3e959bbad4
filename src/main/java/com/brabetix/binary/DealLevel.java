/*
 * One price and quantity pair parsed from a dollar-separated DealSummary level.
 */
package com.brabetix.binary;

public final class DealLevel {
    public int price;
    public double quantity;
}
