/*
 * Mutable holder with public fields and no methods, so nothing is checked on assignment; the ints,
 * bytes and short start at zero and the seven texts at null until set.
 */
package com.brabetix.binary;

/**
 * Status section of a type-5 ChannelInfo, fields in wire order.
 */
public final class ChannelStatus {

    public int intValue1;
    public int intValue2;
    public int intValue3;
    public int intValue4;
    public int intValue5;
    public int intValue6;
    public int intValue7;
    public int intValue8;
    public int intValue9;
    public byte byteValue1;
    public byte byteValue2;
    public short shortValue;
    /**
     * Texts never assigned stay null, not empty.
     */
    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public String text5;
    public String text6;
    public String text7;
}
