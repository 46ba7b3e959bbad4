/*
 * Shows up to 100 ticks in fixed slots, each drawn by a TickerRowDV holder kept in the row view's
 * tag. Slots start as null and are filled through the public rows list. Drawing position 0 works
 * out how many rows fit fully in the parent. The row at selectedPosition blinks every time it is
 * bound.
 */
package com.brabetix.streaming.realtime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.realtime.RealtimeTick;
import com.brabetix.streaming.realtime.TickerRowDV;

import java.util.ArrayList;
import java.util.List;

public final class TickerDvAdapter extends BaseAdapter {

    private final Context context;

    private final LayoutInflater inflater;

    /**
     * -1 matches no row, so nothing blinks until a position is chosen.
     */
    public int selectedPosition = -1;

    public int visibleRowCount = 99;

    public final List<RealtimeTick> rows = new ArrayList<RealtimeTick>(100);

    private final float rowHeight;

    public TickerDvAdapter(Context context, float rowHeight) {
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
            // For example, with 520 px available and 48 px rows, 520/48 is about 10.83, which
            // rounds to 11, less one is 10. The remainder of 40 is below 43.2 (0.9 of a row), so
            // the count drops to 9.
            this.visibleRowCount = Math.round(availableHeight / this.rowHeight) - 1;
            // Leave out a last row that would only be partly visible.
            int lastRowHeight = ((int) ((parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom()) %
                this.rowHeight));
            if (lastRowHeight > 0 && lastRowHeight < 0.9 * this.rowHeight) {
                this.visibleRowCount--;
            }
        }

        TickerRowDV holder;
        // Reuse the existing view
        if (convertView != null) {
            // Relies on every recycled view coming from this adapter with a TickerRowDV in its
            // tag.
            holder = (TickerRowDV) convertView.getTag();
        }
        // Else create a new view
        else {
            // Create view for widget
            convertView = inflater.inflate(R.layout.rt_ticker_item_dv, parent, false);

            // Create customized holder
            holder = new TickerRowDV(convertView);

            // Attach holder to row for reuse
            convertView.setTag(holder);
        }

        RealtimeTick tick = (RealtimeTick) rows.get(position);
        holder.bind(tick);

        if (position == this.selectedPosition) {
            holder.blink();
        }

        return convertView;
    }

}
