/*
 * Shows up to 100 equity ticks in fixed slots, each drawn by a TickerRowEQ holder kept in the row
 * view's tag. All slots start as null and are filled through the public rows list. Drawing
 * position 0 recomputes visibleRowCount from the parent's inner height. The row at
 * selectedPosition blinks every time it is bound.
 */
package com.brabetix.streaming.realtime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.realtime.RealtimeTick;
import com.brabetix.streaming.realtime.TickerRowEQ;

import java.util.ArrayList;
import java.util.List;

public final class TickerEqAdapter extends BaseAdapter {

    private final Context context;

    private final LayoutInflater inflater;

    public int selectedPosition = -1;

    /**
     * Holds 99 until position 0 is first drawn, then the number of rows that fit fully in the
     * parent.
     */
    public int visibleRowCount = 99;

    public final List<RealtimeTick> rows = new ArrayList<RealtimeTick>(100);

    private final float rowHeight;

    public TickerEqAdapter(Context context, float rowHeight) {
        this.context = context;
        this.rowHeight = rowHeight;
        this.inflater = LayoutInflater.from(this.context);
        for (int i = 0; i < 100; i++) {
            rows.add(null);
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (position == 0) {
            int availableHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
            // For example, with 470 px available and 48 px rows, 470/48 is about 9.79, which
            // rounds to 10, less one is 9. The remainder of 38 is below 43.2, so the count becomes
            // 8.
            this.visibleRowCount = Math.round(availableHeight / this.rowHeight) - 1;
            // Leave out a last row that would only be partly visible.
            int lastRowHeight = ((int) ((parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom()) %
                this.rowHeight));
            if (lastRowHeight > 0 && lastRowHeight < 0.9 * this.rowHeight) {
                this.visibleRowCount--;
            }
        }

        TickerRowEQ holder;
        // Reuse the existing view
        if (convertView != null) {
            // Relies on every recycled view carrying a TickerRowEQ tag set below.
            holder = (TickerRowEQ) convertView.getTag();
        }
        // Else create a new view
        else {
            // Create view for widget
            convertView = inflater.inflate(R.layout.rt_ticker_item_eq, parent, false);

            // Create customized holder
            holder = new TickerRowEQ(convertView);

            // Attach holder to row for reuse
            convertView.setTag(holder);
        }

        RealtimeTick tick = rows.get(position);
        // Empty slots pass null to bind.
        holder.bind(tick);

        if (position == this.selectedPosition) {
            holder.blink();
        }

        return convertView;
    }

}
