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

/**
 * Binds equity positions. There is no net or gross mode here.
 */
public final class PortEQListAdapter extends BaseAdapter {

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
		// The trimmed board is appended with no separator, and a blank or whitespace-only board is
		// ignored. For example, "ABC" with board " F " shows "ABCF".
		if(row.data.board != null && row.data.board.trim().length() > 0) {
			symbol.setText(row.data.symbol + row.data.board.trim());
		} else {
		symbol.setText(row.data.symbol);
		}
		if (row.suffix != null && row.suffix.length() != 0) {
			symbol.setText(symbol.getText() + " (" + row.suffix + ")");
		}

		final TextView availableQty = item.availableQty;
		// Both available-quantity views are left entirely to colorizeQty; no text is set here.
		row.colorizeQty(availableQty);

		final TextView availableQty1 = item.availableQty1;
		row.colorizeQty(availableQty1);

		final TextView avgPx = item.avgPx;
		// Average price and actual quantity are shown even when the row has no value.
		avgPx.setText(row.valueFormat.format(row.data.avgPrice));

		final TextView marketPx = item.marketPx;
		// Without a value, the price-dependent fields show "N/A". Percent, unrealized and realized
		// also reset to the default text color, so a recycled view does not keep gain or loss
		// coloring.
		if (!row.hasValue()) {
			marketPx.setText("N/A");
		} else {
			marketPx.setText(row.valueFormat.format(row.data.marketPrice));
			row.colorize(marketPx);
		}

		final TextView pUnrealized = item.pUnrealized;
		if (!row.hasValue()) {
			pUnrealized.setText("N/A");
			ColorUtil.setTextColor(pUnrealized, PriceColor.defaultText.toString());
		} else {
			pUnrealized.setText(AccountItem.sign(row.data.unrealizedPercent) + row.valueFormat.format(row.data.unrealizedPercent));
			AccountItem.setAmountColor(pUnrealized, row.data.unrealizedPercent);
			row.colorize(pUnrealized);
		}

		final TextView amount = item.amount;
		if (!row.hasValue()) {
			amount.setText("N/A");
		} else {
			amount.setText(row.valueFormat.format(row.data.amount));
		}

		final TextView actualQty = item.actualQty;
		actualQty.setText(row.qtyFormat.format(row.data.quantity));

		final TextView marketValue = item.marketValue;
		if (!row.hasValue()) {
			marketValue.setText("N/A");
		} else {
			marketValue.setText(row.valueFormat.format(row.data.marketValue));
		}
		
		final TextView unrealizedRow = item.unrealizedRow;
		if (!row.hasValue()) {
			unrealizedRow.setText("N/A");
			ColorUtil.setTextColor(unrealizedRow, PriceColor.defaultText.toString());
		} else {
			String sign = AccountItem.sign(row.data.unrealizedPercent);
			unrealizedRow.setText(sign + row.valueFormat.format(row.data.unrealizedValue) + " (" + sign + row.valueFormat.format(row.data.unrealizedPercent) + "%)");
			AccountItem.setAmountColor(unrealizedRow, row.data.unrealizedPercent);
			row.colorize(unrealizedRow);
		}
		
		final TextView realized = item.realized;
		if (!row.hasValue()) {
			realized.setText("N/A");
			ColorUtil.setTextColor(realized, PriceColor.defaultText.toString());
		} else {
			realized.setText(AccountItem.sign(row.data.realizedValue) + row.valueFormat.format(row.data.realizedValue));
			AccountItem.setAmountColor(realized, row.data.realizedValue);
		}

        final View detail = item.detail;
        // Set both ways, because a recycled view may still carry the previous row's visibility.
        if(row.detailVisible) {
            detail.setVisibility(View.VISIBLE);
        } else {
            detail.setVisibility(View.GONE);
        }

        return view;
    }
}
