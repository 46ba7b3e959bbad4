package com.brabetix.streaming.util;

import com.brabetix.binary.ListingInfo;

/**
 * Turns a listing packet into the point array AreaGraph.setData takes.
 */
public final class GraphPoints {
    private GraphPoints() {}

    /**
     * One point per item, its scaled value (code), in packet order.
     */
    public static int[] from(ListingInfo info) {
        int[] points = new int[info.items.size()];
        for (int i = 0; i < points.length; i++) {
            points[i] = info.items.get(i).code;
        }
        return points;
    }
}
