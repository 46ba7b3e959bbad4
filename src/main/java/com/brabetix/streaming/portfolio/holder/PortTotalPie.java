/*
 * Holds a ThaisPie view, five bullet text views and a number formatter. Its icons move a shared
 * ViewFlipper to child 0, to child 4, or to child 1 or 2 depending on portOrSummaryShown. The
 * constructor configures the formatter, stores the flipper, and then binds views and click methods
 * through Butter Knife.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.graph.ThaisPie;

import java.text.DecimalFormat;

public class PortTotalPie {
    private final ViewFlipper flipper;

    @InjectView(R.id.pie)
    public ThaisPie pie;

    @InjectViews({R.id.bullet1, R.id.bullet2, R.id.bullet3, R.id.bullet4, R.id.bullet5})
    public TextView[] bullet;

    /**
     * Public and never written in this class; while false, the total icon tracks a List event and
     * shows child 1, and while true it shows child 2.
     */
    public boolean portOrSummaryShown;

    /**
     * Starts from the default locale's pattern, and the constructor fixes it to exactly two
     * decimals in groups of three. In an English locale, 1234567.5 formats as 1,234,567.50 and
     * 3.14159 as 3.14.
     */
    public final DecimalFormat formatter = new DecimalFormat();

    public PortTotalPie(View view, ViewFlipper flipper) {
        formatter.setGroupingSize(3);
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        this.flipper = flipper;
        ButterKnife.inject(this, view);
    }

    @OnClick({R.id.close})
    public void toTotal() {
        flipper.setDisplayedChild(0);
    }

    @OnClick({R.id.icon_bar})
    public void toBarchart() {
        EventTracker.track(flipper.getContext(), TrackEventFactory.portfolioTotal("Bar"));
        flipper.setDisplayedChild(4);
    }

    @OnClick({R.id.icon_total})
    public void toTotalPortOrSummary() {
        if (portOrSummaryShown) {
            flipper.setDisplayedChild(2);
        } else {
            EventTracker.track(flipper.getContext(), TrackEventFactory.portfolioTotal("List"));
            flipper.setDisplayedChild(1);
        }
    }
}
