package com.brabetix.pull;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Process-wide singleton; ServiceManager.close zeroes both counters and clears the per-key map.
 */
public final class SeqTracker {

    private static final SeqTracker instance = new SeqTracker();

    long orderSeq;

    long tradeSeq;

    final ConcurrentMap<String, Long> seqByKey = new ConcurrentHashMap<>();

    private SeqTracker() {
    }

    public static SeqTracker getInstance() {
        return instance;
    }

    public final void removeKey(String key) {
        this.seqByKey.remove(key);
    }

}
