/*
 * Mutable holder with public fields and no methods, one per entry. Its thirteen compact values
 * come in runs of three and ten, followed by three more ints.
 */
package com.brabetix.binary;

/**
 * One entry of a type-25 ContractSpecResponse, fields in wire order.
 */
public final class SecurityDetail {

    public String text;
    public boolean flag;
    public int firstInt;
    public int firstCompact;
    public int secondCompact;
    public int thirdCompact;
    /**
     * The two bytes sit between thirdCompact and fourthCompact.
     */
    public byte firstByte;
    public byte secondByte;
    public int fourthCompact;
    public int fifthCompact;
    public int sixthCompact;
    public int seventhCompact;
    public int eighthCompact;
    public int ninthCompact;
    public int tenthCompact;
    public int eleventhCompact;
    public int twelfthCompact;
    public int thirteenthCompact;
    public int secondInt;
    public int thirdInt;
    public int fourthInt;
}
