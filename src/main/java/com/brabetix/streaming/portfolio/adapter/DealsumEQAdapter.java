/*
 * List adapter for equity deal-summary rows. Callers fill the public items list with PositionValue
 * entries. getView reuses or creates a DealsumEQListItem, fills symbol, one-letter side, volume
 * and money columns from the value's dealSummary, toggles the detail block by the selected flag
 * and starts a pending highlight once.
 */
package com.brabetix.streaming.portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabetix.streaming.portfolio.holder.DealsumEQListItem;
import com.brabetix.streaming.portfolio.value.PositionValue;

import java.util.ArrayList;
import java.util.List;

public class DealsumEQAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    public final List<PositionValue> items = new ArrayList();

    public DealsumEQAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final PositionValue getValueAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getValueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Start time for measuring how long one row takes to bind.
        long start = System.currentTimeMillis();
        // Reuses the recycled view only when it is a DealsumEQListItem, so the cast that follows
        // holds.
        View view = convertView != null && convertView instanceof DealsumEQListItem ? convertView
                : new DealsumEQListItem(parent.getContext());
        PositionValue value = items.get(position);
        DealsumEQListItem item = (DealsumEQListItem) view;
        item.symbol.setText(value.dealSummary.stock);
        // Only the first character of side is shown, so an empty side makes substring throw.
        item.side.setText(value.dealSummary.side.substring(0, 1));
        item.volume.setText(value.wholeFormat.format(value.dealSummary.volume));
        // Money columns use the static amountFormat shared across PositionValue, while volume uses
        // the per-value whole format.
        item.buySellAmount.setText(PositionValue.amountFormat.format(value.dealSummary.grossAmount));
        item.price.setText(PositionValue.amountFormat.format(value.dealSummary.avgPrice));
        item.amount.setText(PositionValue.amountFormat.format(value.dealSummary.netAmount));
        item.totalFee.setText(PositionValue.amountFormat.format(value.dealSummary.totalFeeAmount));
        item.vat.setText(PositionValue.amountFormat.format(value.dealSummary.vatAmount));
        View detail = item.detail;
        // 0 shows the detail block (View.VISIBLE) and 8 removes it (View.GONE).
        if (value.selected) {
            detail.setVisibility(0);
        } else {
            detail.setVisibility(8);
        }
        // Starts the highlight animation and clears the flag in the same step, so recycling or
        // redrawing the row does not start it again.
        if (value.highlighted) {
            value.animator.start();
            value.highlighted = false;
        }
        // Timing message is built but never logged.
        long end = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder("DealsumEQ getView time: ");
        sb.append(end - start);
        return view;
    }
}
