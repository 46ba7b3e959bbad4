/*
 * Binds a list of SummaryValue rows to recycled PortACSumListItem views for a list widget. Callers
 * fill the public items list and set netMode, and the widget then calls getCount and getView.
 * getView uses the row's header, isEquity and isDerivative flags to decide which section label or
 * account detail block is visible, then fills the account name and two signed, coloured amounts.
 * netMode affects only derivative rows, and item ids are simply positions.
 */
package com.brabetix.streaming.portfolio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabetix.streaming.portfolio.holder.PortACSumListItem;
import com.brabetix.streaming.portfolio.value.SummaryValue;

import java.util.ArrayList;
import java.util.List;

public final class PortACSumAdapter extends BaseAdapter {

    /**
     * The adapter reads this list live on every call and keeps no copy, so any position passed in
     * must be below its current size.
     */
    public final List<SummaryValue> items = new ArrayList<>();
    /**
     * Read once per getView call, so a change appears only when rows are bound again.
     */
    public boolean netMode;

    public final SummaryValue itemAt(int position) {
        return items.get(position);
    }

    @Override public final int getCount() {
        return items.size(); }

    @Override public final Object getItem(int position) {
        return itemAt(position); }

    @Override public final long getItemId(int position) {
        return position; }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A null or foreign recycled view is replaced by a new PortACSumListItem, so the cast
        // below cannot fail.
        if (convertView != null && convertView instanceof PortACSumListItem) {
            view = convertView;
        } else {
            view = new PortACSumListItem(parent.getContext());
        }

        final SummaryValue row = items.get(position);

        final PortACSumListItem item = (PortACSumListItem) view;

        final boolean isNetMode = this.netMode;

        final TextView equityLabel = item.equityLabel;
        final TextView derivativesLabel = item.derivativesLabel;
        final View accountDetail = item.accountDetail;
        // If a header had both flags set, the derivative branch runs second and its visibility
        // settings win.
        if(row.header) {
            if(row.isEquity) {
                equityLabel.setVisibility(View.VISIBLE);
                derivativesLabel.setVisibility(View.GONE);
            }
            if(row.isDerivative) {
                equityLabel.setVisibility(View.GONE);
                derivativesLabel.setVisibility(View.VISIBLE);
            }

            accountDetail.setVisibility(View.GONE);
        } else {
            equityLabel.setVisibility(View.GONE);
            derivativesLabel.setVisibility(View.GONE);

            accountDetail.setVisibility(View.VISIBLE);
        }

        final TextView accountNo = item.accountNo;
        // Headers blank the text rather than skip it, because a recycled view may still hold
        // another account's values.
        if(row.header) {
            accountNo.setText("");
        } else {
            accountNo.setText(row.accountName);
        }

        // Derivatives rows follow the net/gross mode; equity rows always show gross figures.
        final TextView unrealized = item.unrealized;
        if(row.header) {
            unrealized.setText("");
        } else {
            if(row.isDerivative) {
                // For example, in gross mode a derivative row with vatAmount -12.5 gets its sign,
                // text and colour from -12.5, and its unrealized field is ignored.
                final double value = isNetMode ? row.unrealized : row.vatAmount;
                unrealized.setText(SummaryValue.sign(value) + row.numberFormat.format(value));
                SummaryValue.setAmountColor(unrealized, value);
            }
            if(row.isEquity) {
                final double value = row.vatAmount;
                unrealized.setText(SummaryValue.sign(value) + row.numberFormat.format(value));
                SummaryValue.setAmountColor(unrealized, value);
            }
        }

        final TextView realized = item.realized;
        if(row.header) {
            realized.setText("");
        } else {
            if(row.isDerivative) {
                // The second column uses the same switch: net mode shows realized, otherwise
                // netAmount.
                final double value = isNetMode ? row.realized : row.netAmount;
                realized.setText(SummaryValue.sign(value) + row.numberFormat.format(value));
                SummaryValue.setAmountColor(realized, value);
            }

            if(row.isEquity) {
                final double value = row.netAmount;
                realized.setText(SummaryValue.sign(value) + row.numberFormat.format(value));
                SummaryValue.setAmountColor(realized, value);
            }
        }

        return view;
    }
}
