/*
 * Drives the highlights for one batch of price cells during a single animation run. When the run
 * starts it paints a blink background and gainer, loser or match text colors from the theme, and
 * later restores a transparent background and the unchanged text color. Each view's reference
 * count lives in the owning TextHighlightAnimator's shared maps, so when several runs overlap on
 * one view only the last run to finish restores it. The background is cleared by the first update
 * past the cut-off or, failing that, at animation end; text colors are restored only at end.
 */
package com.brabetix.streaming.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.widget.TextView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registered as both the lifecycle listener and the update listener of one animator, so the
 * updating flag is shared between onAnimationUpdate and onAnimationEnd.
 */
final class HighlightListener implements Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener {

    /**
     * Supplies the counter maps shared by every listener that the same animator owner creates.
     */
    final TextHighlightAnimator owner;
    /**
     * TextHighlightAnimator.start fills these four lists before the animator starts, and
     * onAnimationEnd empties them.
     */
    List<TextView> backgroundViews;
    List<TextView> gainerViews;
    List<TextView> loserViews;
    List<TextView> matchViews;
    private boolean updating; // set once the background color has been reset
    ThemeManager colorResolver;

    HighlightListener(TextHighlightAnimator owner) {
        this.owner = owner;
        this.backgroundViews = new ArrayList<>();
        this.gainerViews = new ArrayList<>();
        this.loserViews = new ArrayList<>();
        this.matchViews = new ArrayList<>();
        this.updating = false;
        this.colorResolver = ThemeManager.getInstance();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Counter example: a view added to two runs that start close together counts 0, then 1,
        // then 2; the first run's reset only brings it to 1 and keeps the blink color, and the
        // second brings it to 0 and clears it.
        for (TextView view : backgroundViews) {
            view.setBackgroundColor(colorResolver.getPriceColor(PriceColor.blink));
            // putIfAbsent keeps a counter already created by an earlier run that is still going,
            // so the increment adds to it instead of starting over.
            owner.backgroundCounters.putIfAbsent(view, new AtomicInteger(0));
            owner.backgroundCounters.get(view).incrementAndGet();
        }
        for (TextView view : gainerViews) {
            view.setTextColor(colorResolver.getPriceColor(PriceColor.gainer));
            owner.gainerCounters.putIfAbsent(view, new AtomicInteger(0));
            owner.gainerCounters.get(view).incrementAndGet();
        }
        for (TextView view : loserViews) {
            view.setTextColor(colorResolver.getPriceColor(PriceColor.loser));
            owner.loserCounters.putIfAbsent(view, new AtomicInteger(0));
            owner.loserCounters.get(view).incrementAndGet();
        }
        for (TextView view : matchViews) {
            view.setTextColor(colorResolver.getPriceColor(PriceColor.match));
            owner.matchCounters.putIfAbsent(view, new AtomicInteger(0));
            owner.matchCounters.get(view).incrementAndGet();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // If onAnimationUpdate already passed the cut-off it has decremented the background
        // counters, so skipping here stops one run from decrementing a view twice.
        if (!updating) {
            // only the first onAnimationEnd calling will reset background color.
            updating = true;
            for (TextView view : backgroundViews) {
                if (owner.backgroundCounters.get(view).decrementAndGet() == 0) {
                    view.setBackgroundColor(view.getResources().getColor(R.color.transparent));
                }
            }
        }

        // Text colors stay for the whole run and go back to the unchanged color only here, once no
        // other run still counts the view.
        for (TextView view : gainerViews) {
            if (owner.gainerCounters.get(view).decrementAndGet() == 0) {
                view.setTextColor(colorResolver.getPriceColor(PriceColor.unchange));
            }
        }
        for (TextView view : loserViews) {
            if (owner.loserCounters.get(view).decrementAndGet() == 0) {
                view.setTextColor(colorResolver.getPriceColor(PriceColor.unchange));
            }
        }
        for (TextView view : matchViews) {
            if (owner.matchCounters.get(view).decrementAndGet() == 0) {
                view.setTextColor(colorResolver.getPriceColor(PriceColor.unchange));
            }
        }

        // Emptying the lists and clearing the flag means a repeated end callback on this listener
        // touches no counters.
        backgroundViews.clear();
        gainerViews.clear();
        loserViews.clear();
        matchViews.clear();
        updating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            if (animation != null) {
                // The cast holds because the animator is built with ValueAnimator.ofInt, so values
                // run from 0 to 1000.
                int time = (int) animation.getAnimatedValue();
                // Past 150 the blink background ends early within the run, while text colors wait
                // for onAnimationEnd.
                if (!this.updating && time > 150 && backgroundViews != null) {
                    // only the first onUpdateListener calling time that exceeds
                    // the fade threshold (150) will reset background color.
                    this.updating = true;
                    for (TextView view : backgroundViews) {
                        // A view with no counter entry is skipped instead of failing on a null
                        // counter.
                        if (view != null && owner.backgroundCounters.get(view) != null &&
                                owner.backgroundCounters.get(view).decrementAndGet() == 0) {
                            view.setBackgroundColor(view.getResources().getColor(R.color
                                    .transparent));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Errors are printed and swallowed, so an update callback never throws into the
            // animator.
            ex.printStackTrace();
        }
    }

}
