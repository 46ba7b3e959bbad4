/*
 * Supplies the sections of a quote screen as list rows: a detail view, an intraday chart and a
 * header titled with the localized ticker string. Each NamedIndex's index serves directly as its
 * view type. getView turns that type into a section view, reusing the passed view only when it
 * already has the matching class. Header rows take their title from the item's label. The other
 * sections are returned without any data bound here.
 */
package com.brabetix.streaming.realtime.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.realtime.model.NamedIndex;
import com.brabetix.streaming.realtime.view.QuoteDetailView;
import com.brabetix.streaming.realtime.view.QuoteHeaderView;
import com.brabetix.streaming.realtime.view.QuoteIntradayChartView;
import com.brabetix.streaming.realtime.view.QuotePercentBuySellView;
import com.brabetix.streaming.realtime.view.QuoteTickerView;
import com.brabetix.streaming.realtime.view.QuoteVolumeByDateView;
import com.brabetix.streaming.realtime.view.QuoteVolumeByPriceView;

import java.util.ArrayList;
import java.util.List;

public final class QuoteAdapter extends BaseAdapter {

    /**
     * Used to look up the localized ticker title when the rows are built.
     */
    private Fragment fragment;

    private List<NamedIndex> items;

    /**
     * Fixes the list to three rows in this order: detail (type 1), intraday chart (type 2), then
     * the ticker header (type 0).
     */
    public QuoteAdapter(Fragment fragment) {
        this.fragment = fragment;
        this.items = new ArrayList<NamedIndex>();
        this.items.add(new NamedIndex(1, "quoteDetail"));
        this.items.add(new NamedIndex(2, "intraday"));
        this.items.add(new NamedIndex(0, this.fragment.getString(R.string.ticker)));
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        NamedIndex item = (NamedIndex) getItem(position);
        int viewType = this.getItemViewType(position);
        // view is the recycled candidate and convertView is what gets returned, so a recycled view
        // of the wrong class is replaced by a new one.
        View convertView = null;

        if (viewType == 0) // header
        {
            if (view == null || !(view instanceof QuoteHeaderView)) {
                convertView = new QuoteHeaderView(parent.getContext());
            } else {
                convertView = view;
            }
            QuoteHeaderView header = (QuoteHeaderView) convertView;
            String title = item.label;
            header.setHeader(title);
        } else if (viewType == 1) {
            if (view == null || !(view instanceof QuoteDetailView)) {
                convertView = new QuoteDetailView(parent.getContext());
            } else {
                convertView = view;
            }
        } else if (viewType == 2) {
            if (view == null || !(view instanceof QuoteIntradayChartView)) {
                convertView = new QuoteIntradayChartView(parent.getContext());
            } else {
                convertView = view;
            }
        } else if (viewType == 4) {
            if (view == null || !(view instanceof QuoteTickerView)) {
                convertView = new QuoteTickerView(parent.getContext());
            } else {
                convertView = view;
            }
        } else if (viewType == 5) {
            if (view == null || !(view instanceof QuoteVolumeByPriceView)) {
                convertView = new QuoteVolumeByPriceView(parent.getContext());
            } else {
                convertView = view;
            }
        } else if (viewType == 6) {
            if (view == null || !(view instanceof QuotePercentBuySellView)) {
                convertView = new QuotePercentBuySellView(parent.getContext());
            } else {
                convertView = view;
            }
        } else if (viewType == 7) {
            if (view == null || !(view instanceof QuoteVolumeByDateView)) {
                convertView = new QuoteVolumeByDateView(parent.getContext());
            } else {
                convertView = view;
            }
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        NamedIndex item = (NamedIndex) this.getItem(position);
        return item.index;
    }

    @Override
    public int getViewTypeCount() {
        return 11;
    }

}
