/*
 * Builds the summary list's rows from ListItemInfo entries, picking a view class by rowType and
 * reusing the recycled view only when it already has that class. Each bound row gets its entry's
 * data, and most kinds also get the shared symbolInfo. Expandable rows also get new
 * SymbolSelectorClickListener and BigChartClickListener objects carrying the row's market,
 * position and name. Those listeners read the fragment field back and cast it, so the fragment
 * passed in must be a SumFragment. Recycled chart rows have their chart data cleared before being
 * bound to another entry.
 */
package com.brabetix.streaming.realtime.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabetix.binary.ChannelInfo;
import com.brabetix.streaming.realtime.model.ListItemInfo;
import com.brabetix.streaming.realtime.view.SeparatorView;
import com.brabetix.streaming.realtime.view.SumCollapseView;
import com.brabetix.streaming.realtime.view.SumFutureExpandNoUnderView;
import com.brabetix.streaming.realtime.view.SumFutureExpandView;
import com.brabetix.streaming.realtime.view.SumHeaderView;
import com.brabetix.streaming.realtime.view.SumIndexExpandView;

import java.util.List;

/**
 * item.rowType selects the row kind: 0 header, 1 collapsed, 2 expanded index, 3 expanded futures, 4
 * expanded futures without underlying, anything else separator.
 */
public final class SummaryAdapter extends BaseAdapter {

    /**
     * Read by position and replaced in place through setEntry; positions here are the ones handed
     * to the click listeners.
     */
    public List<ListItemInfo> items;

    /**
     * Set from outside and passed to the header, to a market-0 collapsed row and to the expanded
     * index row.
     */
    public ChannelInfo symbolInfo;

    /**
     * Package-visible so both click listeners can reach it.
     */
    Fragment fragment;

    public final ListItemInfo getEntry(int position) {
        return items.get(position);
    }

    public final void setEntry(int position, ListItemInfo entry) {
        this.items.set(position, entry);
    }

    public SummaryAdapter(Fragment fragment, List<ListItemInfo> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ListItemInfo item = this.getEntry(position);
        // A null entry maps to -1; getView reads the entry's fields, so it needs a non-null entry
        // at every position.
        return item == null ? -1 : item.rowType;
    }

    @Override
    public int getViewTypeCount() {
        // Six types cover rowType 0 to 4 plus the separator kind.
        return 6;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ListItemInfo item = this.getEntry(position);
        String symbol = item.name;
        int cat = item.rowType;

        View convertView = null;

        if (cat == 0) {
            if (view == null || !(view instanceof SumHeaderView)) {
                convertView = new SumHeaderView(parent.getContext());
            } else {
                convertView = view;
            }
            SumHeaderView header = (SumHeaderView) convertView;
            header.setSummaryHeader(symbol, item.market, this.symbolInfo);
        } else if (cat == 1) {
            if (view == null || !(view instanceof SumCollapseView)) {
                convertView = new SumCollapseView(parent.getContext());
            } else {
                convertView = view;
            }
            SumCollapseView collapseView = (SumCollapseView) convertView;
            // market 0 binds the index summary. Any other market binds data.quote.
            if (item.market == 0) {
                collapseView.setCollapseSumIndex(item.data, this.symbolInfo, symbol);
            } else {
                collapseView.setCollapseViewFuturesIndex(item.data.quote, symbol);
            }
        } else if (cat == 2) {
            if (view == null || !(view instanceof SumIndexExpandView)) {
                convertView = new SumIndexExpandView(parent.getContext());
            } else {
                // A recycled expanded index view still holds the previous entry's line and volume
                // points, so both are emptied before rebinding.
                convertView = view;
                ((SumIndexExpandView) convertView).dynamicLineChart.clearData();
                ((SumIndexExpandView) convertView).dynamicVolumeChart.chartModel.entries.clear();
            }
            SumIndexExpandView expandView = (SumIndexExpandView) convertView;
            // The chart listener gets the name upper-cased with a leading dot, so "set50" becomes
            // ".SET50"; the futures rows below pass the name unchanged.
            expandView.setExpandViewEquityIndex(item.data, this.symbolInfo, symbol, position, item.market, new SymbolSelectorClickListener(this, item.market, position), new BigChartClickListener(this, "." + item.name.toUpperCase()));
        } else if (cat == 3) {
            if (view == null || !(view instanceof SumFutureExpandView)) {
                convertView = new SumFutureExpandView(parent.getContext());
            } else {
                // For a recycled futures view only the line chart is emptied.
                convertView = view;
                ((SumFutureExpandView) convertView).dynamicLineChart.clearData();
            }
            SumFutureExpandView expandView = (SumFutureExpandView) convertView;
            expandView.
                setExpandFuturesIndex(item.data, symbol, item.note, position, item.market, new SymbolSelectorClickListener(this,
                        item.market, position), new BigChartClickListener(this, item.name));
        } else if (cat == 4) {
            if (view == null || !(view instanceof SumFutureExpandNoUnderView)) {
                convertView = new SumFutureExpandNoUnderView(parent.getContext());
            } else {
                // A recycled futures view without underlying has its graph emptied.
                convertView = view;
                ((SumFutureExpandNoUnderView) convertView).mGraphView.clearData();
            }
            SumFutureExpandNoUnderView expandView = (SumFutureExpandNoUnderView) convertView;
            expandView.setExpandFuturesIndex(item.data, symbol, position, item.market, new SymbolSelectorClickListener(this, item.market, position), new BigChartClickListener(this, item.name));
        } else {
            // Any rowType outside 0 to 4 is drawn as a separator.
            if (view == null || !(view instanceof SeparatorView)) {
                convertView = new SeparatorView(parent.getContext());
            } else {
                convertView = view;
            }

        }

        return convertView;
    }
}
