/*
 * Price types with a display label and a code, lower-case except ATO, whose code is upper-case;
 * OrderTypes builds its price tables from the labels.
 */
package com.brabetix.streaming.orderdata;

/**
 * Price type with a display label and a code.
 *
 */
public enum PriceType {
    LIMIT("Limit", "limit"),
    ATO_ATC("ATO/ATC", "atoatc"),
    ATO("ATO", "ATO"),
    MP("MP", "mp"),
    MP_MKT("MP-MKT", "mpmkt"),
    MP_MTL("MP-MTL", "mpmtl");

    public final String label;
    public final String code;

    private PriceType(String label, String code) {
        this.label = label;
        this.code = code;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
