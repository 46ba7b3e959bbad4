package com.brabetix.binary;

/**
 * One entry of a type-13 SymbolGroupResponse, fields in wire order.
 */
public final class SymbolEntry {

    public String firstText;
    public String secondText;
    public String tenCharText;
    public String eightCharText;
    public String thirdText;
    public String fourthText;
    public String fifthText;
    public int number;
    public String sixthText;
    public String seventhText;
    public boolean flag;
}
