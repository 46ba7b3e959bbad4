/*
 * Reacts to taps on the total_value, imageView and total_label views by switching a shared
 * ViewFlipper. The constructor stores the flipper, then Butter Knife binds the field and
 * listeners, so the given view must contain all three ids. Every click method ends in
 * showPortOrSummary, which reads portOrSummaryShown to choose the child.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.ks.R;

public class PortTotal {

    @InjectView(R.id.total_value)
    public TextView total;

    private final ViewFlipper flipper;
    /**
     * Public and never written in this class, so it stays false until a caller sets it; true makes
     * a click show child 2 instead of child 1.
     */
    public boolean portOrSummaryShown;

    public PortTotal(View view, ViewFlipper flipper) {
        this.flipper = flipper;
        ButterKnife.inject(this, view);
    }

    @OnClick(R.id.total_value)
    public void clickValue() {
        showPortOrSummary();
    }

    @OnClick(R.id.imageView)
    public void clickImage() {
        showPortOrSummary();
    }

    @OnClick(R.id.total_label)
    public void clickLabel() {
        showPortOrSummary();
    }

    private void showPortOrSummary() {
        if (portOrSummaryShown) {
            flipper.setDisplayedChild(2);
        } else {
            // Only the child-1 path records a tracking event, tagged List, using the flipper's
            // context.
            EventTracker.track(flipper.getContext(), TrackEventFactory.portfolioTotal("List"));
            flipper.setDisplayedChild(1);
        }
    }
}
