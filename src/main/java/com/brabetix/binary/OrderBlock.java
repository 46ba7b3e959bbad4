/*
 * Mutable holder with public fields for one order block. The no-argument constructor leaves every
 * field at its default (null texts, zero numbers, false flags). The copy constructor takes a
 * field-by-field snapshot of another block.
 */
package com.brabetix.binary;

/**
 * Order block of a DataRecord; which fields are filled depends on mode and subMode (see
 * DataRecord.parse). Fields absent from a record's layout keep their defaults.
 */
public final class OrderBlock {

    public String textA;
    public String textB;
    public String textC;
    public String textD;
    public String textE;
    public String textF;
    public String textG;
    public String textH;
    public String textI;
    public String textJ;
    public String textK;
    public int intA;
    public int intB;
    public int intC;
    public int intD;
    public int intE;
    public int intF;
    public int intG;
    public int intH;
    public int intI;
    public int intJ;
    public int intK;
    public int intL;
    public int intM;
    public int intN;
    public int intO;
    public int intP;
    public double doubleA;
    public boolean flagA;
    public boolean flagB;
    public long longA;

    /**
     * A field the record's layout did not carry cannot be told apart from one sent as zero, false
     * or null.
     */
    public OrderBlock() {
    }

    /**
     * Copies all eleven texts, sixteen ints, the double, both flags and the long. Strings are
     * shared but immutable, and primitives are copied by value, so changing either block later
     * leaves the other unchanged. A field added to the class must also be copied here, or copies
     * keep its default. A null other throws NullPointerException on the first read.
     */
    public OrderBlock(OrderBlock other) {
        textA = other.textA;
        textB = other.textB;
        textC = other.textC;
        textD = other.textD;
        textE = other.textE;
        textF = other.textF;
        textG = other.textG;
        textH = other.textH;
        textI = other.textI;
        textJ = other.textJ;
        textK = other.textK;
        intA = other.intA;
        intB = other.intB;
        intC = other.intC;
        intD = other.intD;
        intE = other.intE;
        intF = other.intF;
        intG = other.intG;
        intH = other.intH;
        intI = other.intI;
        intJ = other.intJ;
        intK = other.intK;
        intL = other.intL;
        intM = other.intM;
        intN = other.intN;
        intO = other.intO;
        intP = other.intP;
        doubleA = other.doubleA;
        flagA = other.flagA;
        flagB = other.flagB;
        longA = other.longA;
    }
}
