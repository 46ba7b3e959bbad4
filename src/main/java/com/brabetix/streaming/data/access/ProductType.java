package com.brabetix.streaming.data.access;

/**
 * Market the data come from (equity or derivatives).
 */
public enum ProductType {
    /**
     * Lower-case names: valueOf("equity") works, valueOf("EQUITY") throws
     * IllegalArgumentException.
     */
    equity,
    deriv
}
