package com.brabetix.binary;

/**
 * Price block of a DataRecord, fields in wire order. valueA..C come in every mode, valueD and
 * valueE in modes 0 to 2, valueF and valueG in modes 1 and 2 only. As MarketDepth reads them:
 * valueA prior price, valueD ceiling, valueE floor, valueG prior settlement.
 */
public final class PriceBand {

    public int valueA;
    public int valueB;
    public int valueC;
    public int valueD;
    public int valueE;
    public int valueF;
    public int valueG;

    public PriceBand() {
    }

    public PriceBand(PriceBand other) {
        valueA = other.valueA;
        valueB = other.valueB;
        valueC = other.valueC;
        valueD = other.valueD;
        valueE = other.valueE;
        valueF = other.valueF;
        valueG = other.valueG;
    }
}
