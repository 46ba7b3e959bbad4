/*
 * A plain mutable holder for an order form's values: price, volume and iceberg as strings, type
 * codes as ints, and flags. Its toString leaves out symbol and performAutoPrice.
 */
package com.brabetix.streaming.buysell.holder;

final public class FormViewHolderEq {

    public String symbol;
    public String price;
    public String volume;
    public boolean conditionShow;
    public String iceberg;
    public boolean performAutoPrice;
    public int priceTypeEnum;
    public int validityTypeEnum;

    @Override
    public String toString() {
        return "FormViewHolderEq{" +
                "price='" + price + '\'' +
                ", volume='" + volume + '\'' +
                ", isConditionShow=" + conditionShow +
                ", priceTypeEnum=" + priceTypeEnum +
                ", validityTypeEnum=" + validityTypeEnum +
                ", iceberg='" + iceberg + '\'' +
                '}';
    }
}
