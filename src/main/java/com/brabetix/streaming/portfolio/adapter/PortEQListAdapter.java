/*
 * Binds AccountItem rows to recycled PortEQListItem views from each row's portfolio fields. When
 * row.isValid() is false, every price-dependent view shows "N/A", and the views that carry profit
 * colours are reset to the default text colour. The symbol, quantities and average price are
 * filled in either case. Valid rows get signed, coloured figures and highlights on the changing
 * values, and selected rows show their detail view.
 */
package com.brabetix.streaming.portfolio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabetix.streaming.portfolio.holder.PortEQListItem;
import com.brabetix.streaming.portfolio.value.AccountItem;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

public final class PortEQListAdapter extends BaseAdapter {

	/**
	 * Filled by callers and read live, and positions must be within its size.
	 */
	public final List<AccountItem> items = new ArrayList<>();

	public final AccountItem itemAt(int position) {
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
        if (convertView != null && convertView instanceof PortEQListItem) {
            view = convertView;
        } else {
            view = new PortEQListItem(parent.getContext());
        }

		final AccountItem row = items.get(position);

        final PortEQListItem item = (PortEQListItem)view;

		final TextView symbol = item.symbol;
		// A whitespace-only name is ignored. Otherwise the trimmed name is joined to the symbol
		// with no separator, so symbol "X" with name " A " gives "XA".
		if(row.portfolio.name != null && row.portfolio.name.trim().length() > 0) {
			symbol.setText(row.portfolio.symbol + row.portfolio.name.trim());
		} else {
		symbol.setText(row.portfolio.symbol);
		}
		// The label is then appended in parentheses to whatever text was just set.
		if (row.label != null && row.label.length() != 0) {
			symbol.setText(symbol.getText() + " (" + row.label + ")");
		}

		final TextView availableQty = item.availableQty;
		// Both available-quantity views show the same figure, as a whole number.
		row.showNumTrades(availableQty);

		final TextView availableQty1 = item.availableQty1;
		row.showNumTrades(availableQty1);

		final TextView avgPx = item.avgPx;
		avgPx.setText(row.amountFormat.format(row.portfolio.avgPrice));

		final TextView marketPx = item.marketPx;
		if (!row.isValid()) {
			marketPx.setText("N/A");
		} else {
			marketPx.setText(row.amountFormat.format(row.portfolio.bid));
			row.highlight(marketPx);
		}

		final TextView pUnrealized = item.pUnrealized;
		if (!row.isValid()) {
			pUnrealized.setText("N/A");
			// The colour is reset because a recycled view may still carry another row's profit or
			// loss colour.
			ColorUtil.setTextColor(pUnrealized, PriceColor.defaultText.toString());
		} else {
			pUnrealized.setText(AccountItem.sign(row.portfolio.high) + row.amountFormat.format(row.portfolio.high));
			AccountItem.applyPriceColor(pUnrealized, row.portfolio.high);
			row.highlight(pUnrealized);
		}

		final TextView amount = item.amount;
		if (!row.isValid()) {
			amount.setText("N/A");
		} else {
			amount.setText(row.amountFormat.format(row.portfolio.ask));
		}

		final TextView actualQty = item.actualQty;
		actualQty.setText(row.wholeFormat.format(row.portfolio.netVolume));

		final TextView marketValue = item.marketValue;
		if (!row.isValid()) {
			marketValue.setText("N/A");
		} else {
			marketValue.setText(row.amountFormat.format(row.portfolio.last));
		}
		
		final TextView unrealizedRow = item.unrealizedRow;
		if (!row.isValid()) {
			unrealizedRow.setText("N/A");
			ColorUtil.setTextColor(unrealizedRow, PriceColor.defaultText.toString());
		} else {
			// The sign from high prefixes both change and the bracketed high, and high also
			// chooses the colour.
			String sign = AccountItem.sign(row.portfolio.high);
			unrealizedRow.setText(sign + row.amountFormat.format(row.portfolio.change) + " (" + sign + row.amountFormat.format(row.portfolio.high) + "%)");
			AccountItem.applyPriceColor(unrealizedRow, row.portfolio.high);
			row.highlight(unrealizedRow);
		}
		
		final TextView realized = item.realized;
		if (!row.isValid()) {
			realized.setText("N/A");
			ColorUtil.setTextColor(realized, PriceColor.defaultText.toString());
		} else {
			realized.setText(AccountItem.sign(row.portfolio.low) + row.amountFormat.format(row.portfolio.low));
			AccountItem.applyPriceColor(realized, row.portfolio.low);
		}

        final View detail = item.detail;
        // Both states are set so that a recycled expanded view collapses for unselected rows.
        if(row.selected) {
            detail.setVisibility(View.VISIBLE);
        } else {
            detail.setVisibility(View.GONE);
        }

        return view;
    }
}
