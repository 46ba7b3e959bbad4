/*
 * Reads one price bar from a shared stream: an int close in hundredths, then a six-character
 * day-and-month date.
 */
package com.brabetix.binary;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.brabetix.io.BinaryCodec;

public final class PriceHistoryEntry {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.US);
    public Date date;
    public double close;

    public static PriceHistoryEntry parse(DataInputStream input) throws IOException, ParseException {
        PriceHistoryEntry entry = new PriceHistoryEntry();
        // Example: a wire value of 12345 gives a close of 123.45.
        entry.close = input.readInt() / 100.0;
        // The "dd MMM" pattern has no year, so the parsed date falls in 1970.
        entry.date = dateFormat.parse(BinaryCodec.readString(input, 6));
        return entry;
    }
}
