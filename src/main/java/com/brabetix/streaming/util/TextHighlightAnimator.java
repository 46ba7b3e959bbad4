/*
 * Collects text views into background, gainer, loser and match batches and, on start, hands the
 * batch to a new HighlightListener on its own ValueAnimator. Callers add views and then call
 * start; each start takes a snapshot and empties the pending lists, so views added later go into
 * the next run. The four counter maps outlive single runs and every listener shares them, so when
 * runs overlap on one view the counts decide which run restores its colors.
 */
package com.brabetix.streaming.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class TextHighlightAnimator {

    private final int fadeThreshold = 150; // background fades once the animated value passes this
    private final int animationDuration = 1000; // end value of the animated range
    private final int updateDuration = 1000; // animation duration in ms

    private List<TextView> backgroundViews = new ArrayList<>();
    private List<TextView> gainerViews = new ArrayList<>();
    private List<TextView> loserViews = new ArrayList<>();
    private List<TextView> matchViews = new ArrayList<>();

    /**
     * Each count is the number of started runs that still hold that view's highlight; a concurrent
     * map and atomic counters let listeners update entries in place.
     */
    ConcurrentMap<TextView, AtomicInteger> backgroundCounters = new ConcurrentHashMap<>();
    ConcurrentMap<TextView, AtomicInteger> gainerCounters = new ConcurrentHashMap<>();
    ConcurrentMap<TextView, AtomicInteger> loserCounters = new ConcurrentHashMap<>();
    ConcurrentMap<TextView, AtomicInteger> matchCounters = new ConcurrentHashMap<>();

    public final void start() {
        // The animated value runs over the integer range 0 to 1000, which the listener compares
        // with its 150 cut-off.
        final ValueAnimator animator = ValueAnimator.ofInt(0, animationDuration);
        animator.setDuration(updateDuration);

        // Copying into the listener before clearing lets the next batch build up while this run
        // keeps its own lists.
        final HighlightListener listener = new HighlightListener(this);
        listener.backgroundViews.addAll(backgroundViews);
        listener.gainerViews.addAll(gainerViews);
        listener.loserViews.addAll(loserViews);
        listener.matchViews.addAll(matchViews);
        animator.addListener(listener);
        animator.addUpdateListener(listener);

        backgroundViews.clear();
        gainerViews.clear();
        loserViews.clear();
        matchViews.clear();

        // Starting only after the listener is filled ensures onAnimationStart sees the complete
        // batch.
        animator.start();
    }

    /**
     * Views are not deduplicated; adding one view twice to a batch raises and later lowers its
     * counter twice.
     */
    public final void addBackgroundView(TextView textView) {
        backgroundViews.add(textView);
    }

    public final void addGainerView(TextView textView) {
        gainerViews.add(textView);
    }

    public final void addLoserView(TextView textView) {
        loserViews.add(textView);
    }

    public final void addMatchView(TextView textView) {
        matchViews.add(textView);
    }
}
