/*
 * Holds two ChannelInfo snapshots of one quote: incoming receives updates and current is what is
 * shown. When pending is set, applyPending copies only the detail and status fields from incoming
 * into current and then clears the flag. The price format prints two decimals in groups of three,
 * so 1234.5 becomes 1,234.50 in an English locale.
 */
package com.brabetix.streaming.util;

import com.brabetix.binary.ChannelInfo;

import java.text.DecimalFormat;

public final class QuoteBuffer {
    public final ChannelInfo current = new ChannelInfo();
    public final ChannelInfo incoming = new ChannelInfo();
    public boolean changed;
    public boolean pending;
    public final TextHighlightAnimator highlighter = new TextHighlightAnimator();
    public final DecimalFormat priceFormat = new DecimalFormat();
    private final DecimalFormat volumeFormat;

    public QuoteBuffer() {
        priceFormat.setGroupingSize(3);
        priceFormat.setMinimumFractionDigits(2);
        priceFormat.setMaximumFractionDigits(2);

        volumeFormat = new DecimalFormat();
        volumeFormat.setGroupingSize(3);
        volumeFormat.setMinimumFractionDigits(0);
        volumeFormat.setMaximumFractionDigits(0);
    }

    public void applyPending() {
        if (pending) {
            current.detail = incoming.detail;
            current.status = incoming.status;
            pending = false;
        }
    }
}
