/*
 * Reply kinds matched by exact, case-sensitive name through valueOf in TradeMessage.
 */
package com.brabetix.binary;

public enum ReplyType {
    PlaceOrder,
    AccountInfo,
    PortInfo,
    OrderInfo,
    OrderByOrderNo,
    DealSummary,
    DealSummarySeries,
    DealSummaryPrice;
}
