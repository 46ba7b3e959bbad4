/*
 * Holds one named ProductInfo entry, read as a string and then a compact int.
 */
package com.brabetix.binary;

public final class ProductInfoItem {
    public int flags;
    public String name;
}
