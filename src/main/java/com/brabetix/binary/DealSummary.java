/*
 * Parses one pipe-separated deal record into typed fields and a trailing list of DealLevel
 * entries. Thirteen fixed fields come first, the fourteenth gives the level count, and that many
 * dollar-separated price and quantity pairs follow.
 */
package com.brabetix.binary;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class DealSummary {
    public long dealId;
    public String symbol;
    public String side;
    public String account;
    public int orderType;
    public double price;
    public double quantity;
    public double bid;
    public double ask;
    public double last;
    public int count;
    public String venue;
    public String note;
    public final List<DealLevel> levels = new ArrayList<>();

    public static DealSummary parse(String text) {
        // Pattern.quote is needed because split takes a regex, and a bare pipe would match the
        // empty string between every character.
        String[] fields = text.split(Pattern.quote("|"));
        DealSummary summary = new DealSummary();
        summary.dealId = Long.parseLong(fields[0]);
        summary.symbol = nullToEmpty(fields[1]);
        summary.side = nullToEmpty(fields[2]);
        summary.account = nullToEmpty(fields[3]);
        // orderType and level prices go through parseVolume, so "2M" becomes 2000000 before the
        // int cast; values beyond the int range lose their high bits in the cast.
        summary.orderType = (int) parseVolume(fields[4]);
        summary.price = Double.parseDouble(fields[5]);
        summary.quantity = Double.parseDouble(fields[6]);
        summary.bid = Double.parseDouble(fields[7]);
        summary.ask = Double.parseDouble(fields[8]);
        summary.last = Double.parseDouble(fields[9]);
        summary.count = Integer.parseInt(fields[10]);
        summary.venue = nullToEmpty(fields[11]);
        summary.note = nullToEmpty(fields[12]);
        int levelCount = Integer.parseInt(fields[13]);

        // Levels start at index 14; with a count of 2, fields[14] and fields[15] are read, and a
        // missing field throws ArrayIndexOutOfBoundsException.
        for (int index = 14; index < levelCount + 14; ++index) {
            String[] levelFields = fields[index].split(Pattern.quote("$"));
            DealLevel level = new DealLevel();
            level.price = (int) parseVolume(levelFields[0]);
            level.quantity = Double.parseDouble(levelFields[1]);
            summary.levels.add(level);
        }

        return summary;
    }

    // A trailing "M" multiplies the number by one million.
    private static long parseVolume(String value) {
        // Example: "3M" drops the suffix, parses 3 and multiplies to 3000000; a lowercase "m" is
        // not recognised and fails in parseLong.
        return value.endsWith("M") ? Long.parseLong(value.substring(0, value.length() - 1)) * 1000000L : Long.parseLong(value);
    }

    private static String nullToEmpty(String value) {
        return "null".equals(value) ? "" : value;
    }
}
