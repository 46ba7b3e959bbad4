/*
 * A plain mutable holder for one order form's values, kept as strings and int codes, with extra
 * fields for the validity period and for a linked stop order (symbol, condition, price) plus a
 * position value. toString prints every field except symbol, which helps in logging.
 */
package com.brabetix.streaming.buysell.holder;

final public class FormViewHolderDv {

    public String symbol;
    public String price;
    public String volume;
    public boolean conditionShow;
    public String iceberg;
    public boolean performAutoPrice;
    public int priceTypeEnum;
    public int validityTypeEnum;
    public String validTilDate;
    public String validTilTime;
    public int validTilSession;
    public boolean hasStopOrder;
    public String stopSymbol;
    public int condition;
    public String stopPrice;
    public String position;

    @Override
    public String toString() {
        return "FormViewHolderDv{" +
                "price='" + price + '\'' +
                ", volume='" + volume + '\'' +
                ", isConditionShow=" + conditionShow +
                ", priceTypeEnum=" + priceTypeEnum +
                ", validityTypeEnum=" + validityTypeEnum +
                ", iceberg='" + iceberg + '\'' +
                ", isPerformAutoPrice=" + performAutoPrice +
                ", validTilDate='" + validTilDate + '\'' +
                ", validTilTime='" + validTilTime + '\'' +
                ", validTilSession=" + validTilSession +
                ", hasStopOrder=" + hasStopOrder +
                ", stopSymbol='" + stopSymbol + '\'' +
                ", condition=" + condition +
                ", stopPrice='" + stopPrice + '\'' +
                ", position='" + position + '\'' +
                '}';
    }
}
