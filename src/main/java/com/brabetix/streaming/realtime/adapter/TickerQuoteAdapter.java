/*
 * Shows the latest ten quote ticks in a ring of ten slots, each drawn through a TickerRowQuote
 * holder kept in the view tag. addRow writes into the slot after the one last written, and getView
 * makes that newest slot blink. Rows appear in slot order, so the newest tick is not always at the
 * top.
 */
package com.brabetix.streaming.realtime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.realtime.RealtimeTick;
import com.brabetix.streaming.realtime.TickerRowQuote;

import java.util.ArrayList;
import java.util.List;

public final class TickerQuoteAdapter extends BaseAdapter {

    private final Context context;

    private final LayoutInflater inflater;

    private final List<RealtimeTick> rows = new ArrayList<RealtimeTick>();

    /**
     * Index of the slot last written; -1 before any tick, so no row blinks and the first addRow
     * writes slot 0.
     */
    private int cursor = -1;

    public TickerQuoteAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        for (int i = 0; i < 10; i++) {
            rows.add(null);
        }
    }

    public final void addRow(RealtimeTick tick) {
        // Rows form a ring buffer of ten entries
        cursor++;
        // After slot 9 the cursor wraps and overwrites the oldest tick: after twelve ticks, slots
        // 0 and 1 hold the eleventh and twelfth and the cursor is 1.
        if (cursor > 9) {
            cursor = 0;
        }
        rows.set(cursor, tick);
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
        TickerRowQuote holder;
        // Reuse the existing view
        if (convertView != null) {
            holder = (TickerRowQuote) convertView.getTag();
        }
        // Else create a new view
        else {
            // Create view for widget
            convertView = inflater.inflate(R.layout.rt_ticker_item_qt, parent, false);

            // Create customized holder
            holder = new TickerRowQuote(convertView);

            // Attach holder to row for reuse
            convertView.setTag(holder);
        }

        RealtimeTick tick = rows.get(position);
        holder.bind(tick);

        if (position == cursor) {
            holder.blink();
        }

        return convertView;
    }

}
