/*
 * Lets the close, icon_pie and icon_bar views move a shared ViewFlipper to child 0, 3 or 4, and
 * exposes four bound text views for callers to fill. The constructor stores the flipper and then
 * has Butter Knife bind the views and click methods.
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

public class PortTotalAccount {

    private final ViewFlipper flipper;

    @InjectView(R.id.unrealized_eq)
    public TextView unrealizedEQ;
    @InjectView(R.id.realized_eq)
    public TextView realizedEQ;
    @InjectView(R.id.unrealized_dv)
    public TextView unrealizedDV;
    @InjectView(R.id.realized_dv)
    public TextView realizedDV;


    public PortTotalAccount(View view, ViewFlipper flipper) {
        this.flipper = flipper;
        ButterKnife.inject(this, view);
    }

    @OnClick({R.id.close})
    public void toTotal() {
        flipper.setDisplayedChild(0);
    }

    @OnClick({R.id.icon_pie})
    public void toPiechart() {
        // The event is sent before the switch. The pie and bar paths differ only in their tag and
        // their child index.
        EventTracker.track(flipper.getContext(), TrackEventFactory.portfolioTotal("Pie"));
        flipper.setDisplayedChild(3);
    }

    @OnClick({R.id.icon_bar})
    public void toBarchart() {
        EventTracker.track(flipper.getContext(), TrackEventFactory.portfolioTotal("Bar"));
        flipper.setDisplayedChild(4);
    }

}
