/*
 * Price modes for an order, each with a display label and a code; OrderTypes.parsePriceMode maps
 * label strings onto these constants.
 */
package com.brabetix.streaming.orderdata;

/**
 * Price type for order.
 */
public enum PriceMode {
    LIMIT("Limit", "LIMIT"),
    ATO("ATO", "ATO"),
    MP("MP", "MP"),
    MP_MKT("MP-MKT", "MP-MKT"),
    MP_MTL("MP-MTL", "MP-MTL");

    public final String label;
    public final String code;

    private PriceMode(String label, String code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Returns the constant name, such as MP_MKT, not the label.
     */
    @Override
    public final String toString() {
        return super.toString();
    }
}
