/*
 * Holds a deal summary row and exposes it as a Quotable. The two-argument constructor copies a
 * DealSummary's note, its quantity plus bid, and its last value into settlementDate, bid and
 * amount, and the Quotable getters read those back. The other public fields are set by callers and
 * are read here only by toString.
 */
package com.brabetix.binary;

import java.util.ArrayList;
import java.util.List;

public final class StreamingDvDealSummary implements Quotable {

   public String seriesId;
   public String side;
   public String position;
   public int volume;
   public double costPrice;
   public double amount;
   public double whTax;
   public double vat;
   public double commission;
   public String settlementDate;
   public String dealDate;

   public String name;
   public double bid;

   public List<Object> items = new ArrayList<Object>();

   public StreamingDvDealSummary() {
   }

   public StreamingDvDealSummary(String value1, DealSummary value2) {
      settlementDate = value2.note;
      name = value1;
      // The bid is the sum of the DealSummary's quantity and bid, not the bid alone, and getBid
      // returns this sum.
      bid = value2.quantity + value2.bid;
      amount = value2.last;
   }

   @Override
   public String getSymbol() {
      // Only a settlement date of seven or more characters is appended, so a name X with a
      // three-character note gives just X, while a seven-character note N gives "X (N)".
      if (settlementDate == null || "".equals(settlementDate) || settlementDate.length() < 7)
         return name;
      return name + " (" + settlementDate + ")";
   }

   @Override
   public double getBid() {
      return bid;
   }

   @Override
   public double getAsk() {
      // getAsk reports amount, which the two-argument constructor fills from the DealSummary's
      // last value.
      return amount;
   }

   @Override
   public String toString() {
      return "StreamingDvDealSummary{" + "seriesId='" + seriesId + '\'' + ", side='" + side + '\'' + ", position='"
            + position + '\'' + ", vol=" + volume + ", costPrice=" + costPrice + ", amount=" + amount + ", whTax="
            + whTax + ", vat=" + vat + ", comm=" + commission + ", settlementDate='" + settlementDate + '\''
            + ", dealDate='" + dealDate + '\'' + '}';
   }
}
