/*
 * Click handler that logs a historical-chart event, then opens RealtimeBigChartActivity for the
 * symbol it was built with, marking the source page as "Sum". It reads the fragment from its
 * SummaryAdapter, which must be a SumFragment. Nothing is started while that fragment has no
 * activity.
 */
package com.brabetix.streaming.realtime.adapter;

import android.content.Intent;
import android.view.View;

import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.popupactivity.RealtimeBigChartActivity;
import com.brabetix.streaming.realtime.SumFragment;

final class BigChartClickListener implements android.view.View.OnClickListener {

    String symbol;

    final SummaryAdapter adapter;

    BigChartClickListener(SummaryAdapter adapter, String symbol) {
        this.adapter = adapter;
        this.symbol = symbol;
    }

    @Override
    public void onClick(View v) {
        EventTracker.track(v.getContext(), TrackEventFactory.showHistoricalChart("Touch"));
        SumFragment fragment = (SumFragment) adapter.fragment;
        String symbol = this.symbol;
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), RealtimeBigChartActivity.class);
            intent.putExtra("Symbol", symbol);
            intent.putExtra("FromPage", "Sum");
            fragment.getActivity().startActivityForResult(intent, 7005);
        }
    }

}
