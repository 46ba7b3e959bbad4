package com.brabetix.binary;

/**
 * Status block of a DataRecord; intA, intB, intC and longA come in every mode, the rest depend on
 * mode and subMode (see DataRecord.parse). As MarketDepth reads them: intA last price, longA
 * total volume.
 */
public final class StatusBlock {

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
    public int intQ;
    public int intR;
    public int intS;
    public long longA;
    public long longB;
    public long longC;
    public String textA;
    public byte byteA;
    public byte byteB;
}
