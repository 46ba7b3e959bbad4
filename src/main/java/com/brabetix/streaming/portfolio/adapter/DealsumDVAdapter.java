/*
 * List adapter for derivatives deal-summary rows. Callers fill the public items list with
 * AccountValue entries. getView reuses or creates a DealsumDVListItem, fills symbol, one-letter
 * side and position, volume and money columns from the value's dealSummary, and shows the detail
 * block when the value is selected. A pending highlight animation starts once on bind.
 */
package com.brabetix.streaming.portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabetix.streaming.portfolio.holder.DealsumDVListItem;
import com.brabetix.streaming.portfolio.value.AccountValue;

import java.util.ArrayList;
import java.util.List;

public class DealsumDVAdapter extends BaseAdapter {
    private final Context context;

    private final LayoutInflater inflater;

    public final List<AccountValue> items = new ArrayList();

    public DealsumDVAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final AccountValue getValueAt(int position) {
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
        // Reuses the recycled view only when it is a DealsumDVListItem, so the cast that follows
        // holds.
        View view = convertView != null && convertView instanceof DealsumDVListItem ? convertView
                : new DealsumDVListItem(parent.getContext());

        AccountValue value = items.get(position);
        DealsumDVListItem item = (DealsumDVListItem) view;
        View detail = item.detail;
        // 0 shows the detail block (View.VISIBLE) and 8 removes it from layout (View.GONE).
        if (value.selected) {
            detail.setVisibility(0);
        } else {
            detail.setVisibility(8);
        }
        item.symbol.setText(value.dealSummary.symbol);
        // Only the first character of side and account is shown, so both must be non-empty or
        // substring throws StringIndexOutOfBoundsException.
        item.side.setText(value.dealSummary.side.substring(0, 1));
        item.position.setText(value.dealSummary.account.substring(0, 1));
        // Volume goes through the value's whole-number format, while the money columns share the
        // static amountFormat of AccountValue.
        item.volume.setText(value.wholeFormat.format(value.dealSummary.orderType));
        item.amount.setText(AccountValue.amountFormat.format(value.dealSummary.last));
        item.cost.setText(AccountValue.amountFormat.format(value.dealSummary.price));
        item.fee.setText(AccountValue.amountFormat.format(value.dealSummary.quantity));
        item.vat.setText(AccountValue.amountFormat.format(value.dealSummary.bid));
        item.wh.setText(AccountValue.amountFormat.format(value.dealSummary.ask));
        // The highlight plays once: the flag is cleared right after the animator starts, so a
        // later rebind of the same value does not replay it.
        if (value.highlighted) {
            value.animator.start();
            value.highlighted = false;
        }
        return view;
    }
}
