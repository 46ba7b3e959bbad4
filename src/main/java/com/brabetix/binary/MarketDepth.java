/*
 * Turns a DataRecord into a price-ladder snapshot. fromQuote copies the record's blocks into
 * static fields, falling back to earlier values for blocks that are absent, then picks one of two
 * builders by tradeType. Both builders read and rewrite those same static fields: they blank
 * non-positive prices in mode 0, clear a ceiling or floor that coincides with a book price, and
 * merge a bid and an ask that share a price. Each returns a new instance whose levels list holds
 * an optional leading entry, the ceiling, the book levels and the floor in that order. Because the
 * state is static, each call depends on what earlier calls left behind.
 */
package com.brabetix.binary;

import com.brabetix.protocol.model.SortedItem;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Static fields are working state shared by every call, written by fromQuote and rewritten by both
 * builders; instance fields are the snapshot output copied from them.
 */
public final class MarketDepth {

    // 0x80000000 (Integer.MIN_VALUE) marks an empty price level.
    public static int bidPrice1, bidPrice2, bidPrice3, bidPrice4, bidPrice5;
    public static int askPrice1, askPrice2, askPrice3, askPrice4, askPrice5;
    public static long bidVolume1, bidVolume2, bidVolume3, bidVolume4, bidVolume5;
    public static long askVolume1, askVolume2, askVolume3, askVolume4, askVolume5;

    public static byte bidType, askType;
    public static byte rawStatus, tradeType;
    public static byte marketStatus, marketSubStatus;
    public static long totalVolume;
    public static int ceilingPrice, floorPrice, ceilingQty, floorQty;
    /**
     * Both start as the empty marker, so until some record carries a priceBlock, a record without
     * one leaves the snapshot with no ceiling or floor entry.
     */
    public static int lastCeilingPrice = 0x80000000, lastFloorPrice = 0x80000000;
    public static int tradeCount;
    public static int receivePrice;
    public static String sourceSymbol;

    public byte status, bidKind, askKind;
    public byte marketStatusOut, marketSubStatusOut;
    public long totalVolumeOut;
    public int ceilingQtyOut, floorQtyOut, tradeCountOut;
    public ArrayList<SortedItem> levels;
    public String symbol;

    private static final int[] defaultSizes = new int[]{4, 4};

    /**
     * Builds a snapshot in which bids and asks are pooled, de-duplicated by price and ordered by
     * SortedItem's natural ordering, then framed by an optional leading entry, the ceiling and the
     * floor. It overwrites the static prices, ceilingPrice and floorPrice, and those edits persist
     * into later calls that do not resupply them.
     */
    private static MarketDepth buildAdjustedDepth() {
        MarketDepth source = new MarketDepth();
        source.symbol = sourceSymbol;

        // Only in mode 0 are zero or negative prices treated as empty levels; in modes 1 and 2
        // they stay and are listed. For example, askPrice3 = 0 becomes the marker and drops out of
        // the merged list.
        if (rawStatus == 0) {
            askPrice1 = askPrice1 > 0 ? askPrice1 : 0x80000000;
            askPrice2 = askPrice2 > 0 ? askPrice2 : 0x80000000;
            askPrice3 = askPrice3 > 0 ? askPrice3 : 0x80000000;
            askPrice4 = askPrice4 > 0 ? askPrice4 : 0x80000000;
            askPrice5 = askPrice5 > 0 ? askPrice5 : 0x80000000;
            bidPrice1 = bidPrice1 > 0 ? bidPrice1 : 0x80000000;
            bidPrice2 = bidPrice2 > 0 ? bidPrice2 : 0x80000000;
            bidPrice3 = bidPrice3 > 0 ? bidPrice3 : 0x80000000;
            bidPrice4 = bidPrice4 > 0 ? bidPrice4 : 0x80000000;
            bidPrice5 = bidPrice5 > 0 ? bidPrice5 : 0x80000000;
        }

        // The chain stops at the first match, but every branch does the same thing, so the ceiling
        // is cleared if it equals any ask price, and the next block repeats this for bids; this
        // keeps the ceiling from being listed a second time next to a book level.
        if (askPrice5 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (askPrice4 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (askPrice3 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (askPrice2 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (askPrice1 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        }

        if (bidPrice5 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (bidPrice4 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (bidPrice3 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (bidPrice2 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (bidPrice1 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        }

        // The same rule applies to the floor: it is cleared when it equals any of the ten book
        // prices.
        if (askPrice5 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (askPrice4 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (askPrice3 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (askPrice2 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (askPrice1 == floorPrice) {
            floorPrice = 0x80000000;
        }

        if (bidPrice5 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (bidPrice4 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (bidPrice3 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (bidPrice2 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (bidPrice1 == floorPrice) {
            floorPrice = 0x80000000;
        }

        // Bid entries carry their volume in the second constructor argument and ask entries in the
        // third, so each entry keeps its side after pooling.
        SortedItem[] bids = new SortedItem[]{
            new SortedItem(bidPrice1, bidVolume1, 0),
            new SortedItem(bidPrice2, bidVolume2, 0),
            new SortedItem(bidPrice3, bidVolume3, 0),
            new SortedItem(bidPrice4, bidVolume4, 0),
            new SortedItem(bidPrice5, bidVolume5, 0)
        };

        SortedItem[] asks = new SortedItem[]{
            new SortedItem(askPrice1, 0, askVolume1),
            new SortedItem(askPrice2, 0, askVolume2),
            new SortedItem(askPrice3, 0, askVolume3),
            new SortedItem(askPrice4, 0, askVolume4),
            new SortedItem(askPrice5, 0, askVolume5)
        };

        new StringBuilder().append("Ceiling getClick PreOpenClose 1 :: ").append(ceilingPrice);
        new StringBuilder().append("Floor getClick PreOpenClose 1 :: ").append(floorPrice);

        // A bid and an ask at the same price are merged into the bid entry.
        for (int i = 0; i < 5; i++) {
            // For every pair of a non-empty bid and a non-empty ask with equal prices, the ask is
            // blanked so it is skipped below, and the bid takes the ask's sequence. For example,
            // bid 2 and ask 1 both at 1000 leave one entry, bid 2, in the ladder.
            for (int j = 0; j < 5; j++) {
                if (bids[i].priority != 0x80000000) {
                    if (asks[j].priority != 0x80000000) {
                        if (bids[i].priority == asks[j].priority) {
                            asks[j].priority = 0x80000000;
                            bids[i].sequence = asks[j].sequence;
                        }
                    }
                }
            }
        }

        // At most five bids and five asks survive, so ten slots always suffice.
        SortedItem[] merged = new SortedItem[10];
        int count = 0;

        for (int i = 0; i < 5; i++) {
            if (bids[i].priority != 0x80000000) {
                merged[count++] = bids[i];
            }
        }
        for (int i = 0; i < 5; i++) {
            if (asks[i].priority != 0x80000000) {
                merged[count++] = asks[i];
            }
        }
        // Remaining slots are filled with marker entries because Arrays.sort on objects throws on
        // null elements; these marker entries are filtered out again when levels is built.
        while (count < 10) {
            merged[count++] = new SortedItem(0x80000000, 0, 0);
        }

        // The order comes from SortedItem's compareTo, not from side, so bids and asks may
        // interleave.
        Arrays.sort(merged);
        source.status = rawStatus;
        source.marketStatusOut = marketStatus;
        source.marketSubStatusOut = marketSubStatus;
        source.totalVolumeOut = totalVolume;
        source.ceilingQtyOut = ceilingQty;
        source.floorQtyOut = floorQty;
        source.tradeCountOut = tradeCount;

        count = 0;
        ArrayList<SortedItem> levels = new ArrayList<>();
        source.levels = levels;
        source.bidKind = bidType;
        source.askKind = askType;

        // When bidType or askType is 2 or 3, a price-0 entry goes first, carrying the first-level
        // volume of each such side. Both sides give (0, bidVolume1, askVolume1), only asks give
        // (0, 0, askVolume1), and only bids give (0, bidVolume1, 0). If neither side matches,
        // nothing is added and count stays 0.
        if ((bidType == 2 || bidType == 3) && (askType == 2 || askType == 3)) {
            levels.add(0, new SortedItem(0, bidVolume1, askVolume1));
            count = 1;
        } else if (bidType != 2 && bidType != 3) {
            if (askType == 2 || askType == 3) {
                levels.add(0, new SortedItem(0, 0, askVolume1));
                count = 1;
            }
        } else if (askType != 2 && askType != 3) {
            levels.add(0, new SortedItem(0, bidVolume1, 0));
            count = 1;
        }

        // The ceiling comes right after any leading entry, followed by the sorted non-empty
        // levels, so the ceiling and floor bracket the book.
        if (ceilingPrice != 0x80000000) {
            levels.add(count++, new SortedItem(ceilingPrice, 0, 0));
        }
        for (int i = 0; i < 10; i++) {
            if (merged[i] != null && merged[i].priority != 0x80000000) {
                levels.add(count++, merged[i]);
            }
        }
        // The floor is always last, so count is not advanced.
        if (floorPrice != 0x80000000) {
            levels.add(count, new SortedItem(floorPrice, 0, 0));
        }
        return source;
    }

    /**
     * Builds a snapshot without sorting: between the ceiling and the floor, asks are listed from
     * level 5 down to 1, above bids from 1 to 5. Like the other builder, it rewrites the static
     * prices, ceilingPrice and floorPrice.
     */
    private static MarketDepth buildPlainDepth() {
        MarketDepth snapshot = new MarketDepth();
        snapshot.symbol = sourceSymbol;

        // For types 2 and 3, the first price on that side is dropped from the ladder instead of
        // being shown as a price-0 entry, and the static field itself is overwritten.
        if (bidType == 2 || bidType == 3) {
            bidPrice1 = 0x80000000;
        }
        if (askType == 2 || askType == 3) {
            askPrice1 = 0x80000000;
        }
        if (rawStatus == 0) {
            askPrice1 = askPrice1 > 0 ? askPrice1 : 0x80000000;
            askPrice2 = askPrice2 > 0 ? askPrice2 : 0x80000000;
            askPrice3 = askPrice3 > 0 ? askPrice3 : 0x80000000;
            askPrice4 = askPrice4 > 0 ? askPrice4 : 0x80000000;
            askPrice5 = askPrice5 > 0 ? askPrice5 : 0x80000000;
            bidPrice1 = bidPrice1 > 0 ? bidPrice1 : 0x80000000;
            bidPrice2 = bidPrice2 > 0 ? bidPrice2 : 0x80000000;
            bidPrice3 = bidPrice3 > 0 ? bidPrice3 : 0x80000000;
            bidPrice4 = bidPrice4 > 0 ? bidPrice4 : 0x80000000;
            bidPrice5 = bidPrice5 > 0 ? bidPrice5 : 0x80000000;
        }

        bidVolume1 = Double.isNaN(new Long(bidVolume1).doubleValue()) ? 0 : bidVolume1;
        bidVolume2 = Double.isNaN(new Long(bidVolume2).doubleValue()) ? 0 : bidVolume2;
        bidVolume3 = Double.isNaN(new Long(bidVolume3).doubleValue()) ? 0 : bidVolume3;
        bidVolume4 = Double.isNaN(new Long(bidVolume4).doubleValue()) ? 0 : bidVolume4;
        bidVolume5 = Double.isNaN(new Long(bidVolume5).doubleValue()) ? 0 : bidVolume5;

        askVolume1 = Double.isNaN(new Long(askVolume1).doubleValue()) ? 0 : askVolume1;
        askVolume2 = Double.isNaN(new Long(askVolume2).doubleValue()) ? 0 : askVolume2;
        askVolume3 = Double.isNaN(new Long(askVolume3).doubleValue()) ? 0 : askVolume3;
        askVolume4 = Double.isNaN(new Long(askVolume4).doubleValue()) ? 0 : askVolume4;
        askVolume5 = Double.isNaN(new Long(askVolume5).doubleValue()) ? 0 : askVolume5;

        // These checks run after the type 2 and 3 blanking, so a ceiling or floor equal to a
        // dropped first price is kept.
        if (askPrice5 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (askPrice4 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (askPrice3 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (askPrice2 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (askPrice1 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        }

        if (bidPrice5 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (bidPrice4 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (bidPrice3 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (bidPrice2 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        } else if (bidPrice1 == ceilingPrice) {
            ceilingPrice = 0x80000000;
        }

        if (askPrice5 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (askPrice4 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (askPrice3 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (askPrice2 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (askPrice1 == floorPrice) {
            floorPrice = 0x80000000;
        }

        if (bidPrice5 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (bidPrice4 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (bidPrice3 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (bidPrice2 == floorPrice) {
            floorPrice = 0x80000000;
        } else if (bidPrice1 == floorPrice) {
            floorPrice = 0x80000000;
        }

        snapshot.bidKind = bidType;
        snapshot.askKind = askType;
        snapshot.status = rawStatus;
        snapshot.marketStatusOut = marketStatus;
        snapshot.marketSubStatusOut = marketSubStatus;
        snapshot.totalVolumeOut = totalVolume;
        snapshot.ceilingQtyOut = ceilingQty;
        snapshot.floorQtyOut = floorQty;
        snapshot.tradeCountOut = tradeCount;

        // As in the other builder, bids carry volume in the second argument and asks in the third.
        final SortedItem[] bids = new SortedItem[]{
            new SortedItem(bidPrice1, bidVolume1, 0),
            new SortedItem(bidPrice2, bidVolume2, 0),
            new SortedItem(bidPrice3, bidVolume3, 0),
            new SortedItem(bidPrice4, bidVolume4, 0),
            new SortedItem(bidPrice5, bidVolume5, 0)
        };

        SortedItem[] asks = new SortedItem[]{
            new SortedItem(askPrice1, 0, askVolume1),
            new SortedItem(askPrice2, 0, askVolume2),
            new SortedItem(askPrice3, 0, askVolume3),
            new SortedItem(askPrice4, 0, askVolume4),
            new SortedItem(askPrice5, 0, askVolume5)
        };

        // A bid and an ask at the same price are merged into the ask entry.
        for (int i = 0; i < 5; i++) {
            // This mirrors the other builder: here the bid is blanked and the ask takes the bid's
            // sequence, so a shared price appears once, in the ask section. For example, ask 1 and
            // bid 1 both at 990 leave only ask 1.
            for (int j = 0; j < 5; j++) {
                if (asks[i].priority != 0x80000000) {
                    if (bids[j].priority != 0x80000000) {
                        if (asks[i].priority == bids[j].priority) {
                            bids[j].priority = 0x80000000;
                            asks[i].sequence = bids[j].sequence;
                        }
                    }
                }
            }
        }

        // index is the next insert position; because nothing is sorted, the ladder order depends
        // only on level numbers, not on comparing prices.
        int index = 0;
        ArrayList<SortedItem> levels = new ArrayList<>();
        snapshot.levels = levels;

        if (ceilingPrice != 0x80000000) {
            levels.add(index++, new SortedItem(ceilingPrice, 0, 0));
        }
        for (int i = 4; i >= 0; i--) {
            if (asks[i].priority != 0x80000000) {
                levels.add(index++, asks[i]);
            }
        }
        for (int i = 0; i < 5; i++) {
            if (bids[i].priority != 0x80000000) {
                levels.add(index++, bids[i]);
            }
        }
        if (floorPrice != 0x80000000) {
            levels.add(index, new SortedItem(floorPrice, 0, 0));
        }
        return snapshot;
    }

    /**
     * Loads the record into the static fields, remembers the last seen ceiling and floor, and
     * hands off to one builder. Blocks that are null leave the matching static fields as the
     * previous call left them, including any blanking a builder applied.
     */
    public static MarketDepth fromQuote(final DataRecord data) {
        boolean bid1 = true;
        MarketDepth snapshot = new MarketDepth();

        new StringBuilder().append("All Info :: ").append(data.toString());

        // Modes other than 0, 1 and 2 return a bare instance with null levels and symbol, before
        // any static field is touched.
        if (data.mode != 0 && data.mode != 1 && data.mode != 2) {
            return snapshot;
        }

        if (data.counters != null) {
            bidType = data.counters.kind;
            askType = data.counters.subKind;

            bidPrice1 = data.counters.intA;
            new StringBuilder().append("First bidPrice :: ").append(data.counters.intA);
            bidPrice2 = data.counters.intB;
            bidPrice3 = data.counters.intC;
            bidPrice4 = data.counters.intD;
            bidPrice5 = data.counters.intE;

            askPrice1 = data.counters.intF;
            askPrice2 = data.counters.intG;
            askPrice3 = data.counters.intH;
            askPrice4 = data.counters.intI;
            askPrice5 = data.counters.intJ;

            bidVolume1 = data.counters.longA;
            new StringBuilder().append("First bidVol :: ").append(data.counters.longA);
            bidVolume2 = data.counters.longB;
            bidVolume3 = data.counters.longC;
            bidVolume4 = data.counters.longD;
            bidVolume5 = data.counters.longE;

            askVolume1 = data.counters.longF;
            askVolume2 = data.counters.longG;
            askVolume3 = data.counters.longH;
            askVolume4 = data.counters.longI;
            askVolume5 = data.counters.longJ;
        }
        if (data.priceBlock != null) {
            new StringBuilder().append("Ceiling Receive :: ").append(data.priceBlock.valueD);
            new StringBuilder().append("Floor Receive :: ").append(data.priceBlock.valueE);

            // ceilingQty comes from valueA and floorQty from valueG. receivePrice copies valueA in
            // mode 0 and valueG otherwise, so it always equals one of the two quantities.
            ceilingPrice = data.priceBlock.valueD;
            floorPrice = data.priceBlock.valueE;
            ceilingQty = data.priceBlock.valueA;
            floorQty = data.priceBlock.valueG;
            if (data.mode == 0) {
                receivePrice = data.priceBlock.valueA;
            } else {
                receivePrice = data.priceBlock.valueG;
            }
        } else {
            // Without a priceBlock, the last remembered ceiling and floor are reused, while
            // ceilingQty, floorQty and receivePrice keep their previous values.
            ceilingPrice = lastCeilingPrice;
            floorPrice = lastFloorPrice;
        }
        // These are recorded before a builder can blank ceilingPrice or floorPrice, so a ceiling
        // hidden from this snapshot because it equals a book price still serves as the fallback
        // next time.
        if (ceilingPrice != 0x80000000) {
            lastCeilingPrice = ceilingPrice;
        }
        if (floorPrice != 0x80000000) {
            lastFloorPrice = floorPrice;
        }
        // As with counters, a missing statusBlock or auxBlock keeps the previous totals and
        // tradeType; tradeType starts at 0, which selects the plain builder.
        if (data.statusBlock != null) {
            totalVolume = data.statusBlock.longA;
            tradeCount = data.statusBlock.intA;
        }
        if (data.auxBlock != null) {
            tradeType = data.auxBlock.flag;
        }

        marketStatus = data.paramA;
        marketSubStatus = data.paramB;

        sourceSymbol = data.text;
        rawStatus = data.mode;

        // tradeType 1, 3, 5, 9 or 11 selects buildAdjustedDepth; any other value, such as 2 or 0,
        // selects buildPlainDepth.
        if (tradeType == 11 || tradeType == 9 || tradeType == 1 || tradeType == 3 || tradeType == 5) {

            bid1 = true;
        } else {
            bid1 = false;
        }

        new StringBuilder().append("Ceiling Before getClick :: ").append(ceilingPrice);
        new StringBuilder().append("Floor Before getClick :: ").append(floorPrice);

        if (bid1) {
            snapshot = buildAdjustedDepth();
        } else {
            snapshot = buildPlainDepth();
        }
        new StringBuilder().append("Ceiling After getClick :: ").append(ceilingPrice);
        new StringBuilder().append("Floor After getClick :: ").append(floorPrice);

        return snapshot;
    }
}
