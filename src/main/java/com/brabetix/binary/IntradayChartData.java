/*
 * Holds one intraday chart point as filled by IntradayChart.fromBytes: a type, a price, a volume,
 * an HH:MM string, a label and a vertical-line flag.
 */
package com.brabetix.binary;

public final class IntradayChartData {
    public int chartDataType;
    public String dateStr;
    public boolean isVLine;
    public String labelStr;
    public int price;
    public long volume;

    public IntradayChartData() {
    }

    /**
     * Builds a point with price and volume both zero; the caller supplies the time and label
     * strings already formatted.
     */
    public IntradayChartData(int chartDataType, boolean isVLine, String labelStr, String dateStr) {
        this.chartDataType = chartDataType;
        this.dateStr = dateStr;
        this.isVLine = isVLine;
        this.labelStr = labelStr;
        this.price = 0;
        this.volume = 0L;
    }

    @Override
    public final String toString() {
        return "NewIntradayChartData{chartDataType=" + this.chartDataType + ", isVLine=" + this.isVLine + ", price=" + this.price + ", volume=" + this.volume + ", labelStr='" + this.labelStr + "', dateStr='" + this.dateStr + "'}";
    }
}
