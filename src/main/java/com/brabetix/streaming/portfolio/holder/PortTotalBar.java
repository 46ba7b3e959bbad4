/*
 * Owns a ListView backed by a PortBarAdapter, and lets its icons move a shared ViewFlipper to
 * child 0, to child 3, or to child 1 or 2 depending on portOrSummaryShown. The constructor binds
 * views through Butter Knife, then creates the adapter and attaches it to the bound list, which
 * callers reach through the public adapter field.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.ListView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.portfolio.adapter.PortBarAdapter;

public class PortTotalBar {
    private final ViewFlipper flipper;
    @InjectView(R.id.chart_list)
    ListView listView;

    /**
     * Never written in this class, so it stays false until a caller sets it; true sends the total
     * icon to child 2 without tracking.
     */
    public boolean portOrSummaryShown;

    public final PortBarAdapter adapter;

    public PortTotalBar(View view, ViewFlipper flipper) {
        this.flipper = flipper;
        ButterKnife.inject(this, view);
        // Must follow inject, because listView is null until Butter Knife sets it, and setAdapter
        // would then throw.
        adapter = new PortBarAdapter();
        listView.setAdapter(adapter);
    }

    @OnClick({R.id.close})
    public void toTotal() {
        flipper.setDisplayedChild(0);
    }

    @OnClick({R.id.icon_pie})
    public void toPiechart() {
        EventTracker.track(flipper.getContext(), TrackEventFactory.portfolioTotal("Pie"));
        flipper.setDisplayedChild(3);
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
