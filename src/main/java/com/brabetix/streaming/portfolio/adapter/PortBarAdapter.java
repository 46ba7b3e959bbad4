/*
 * Binds ValueRow entries to recycled PortBarItem views, each showing a ThaisBar set from the row's
 * value, max and min, plus a caption with the label and the value as a percentage. Callers fill
 * items directly, and ids are positions.
 */
package com.brabetix.streaming.portfolio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabetix.streaming.portfolio.holder.PortBarItem;
import com.brabetix.streaming.portfolio.value.ValueRow;
import com.brabetix.streaming.view.graph.ThaisBar;

import java.util.ArrayList;
import java.util.List;

public final class PortBarAdapter extends BaseAdapter {

    public final List<ValueRow> items = new ArrayList<>();

    @Override public final int getCount() {
        return items.size(); }

    @Override public final Object getItem(int position) {
        return items.get(position); }

    @Override public final long getItemId(int position) {
        return position; }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Null or other view types are replaced, so the cast to PortBarItem always holds.
        if (convertView != null && convertView instanceof PortBarItem) {
            view = convertView;
        } else {
            view = new PortBarItem(parent.getContext());
        }

        final ValueRow row = items.get(position);

        final PortBarItem item = (PortBarItem)view;

        final ThaisBar bar = item.bar;

        // Reset the bar before applying the new values
        bar.barValue = 0.0F;
        bar.maxValue = 0.0F;
        bar.minValue = 0.0F;

        new StringBuilder("Value: ").append(row.value).append(", Max: ").append(row.max).append(", Min: ").append(row.min);

        // Doubles are narrowed to float for the bar, and invalidate then requests a redraw with
        // the new limits.
        bar.setBarValue((float)row.value);
        bar.setMaxValue((float)row.max);
        bar.setMinValue((float)row.min);

        bar.invalidate();

        // For a label "Cash" and value 12.5, this gives "Cash , ", then 12.5 formatted by the
        // item's numberFormat, then "%".
        item.description.setText(row.label + " , " + item.numberFormat.format(row.value) + "%");

        return view;
    }
}
