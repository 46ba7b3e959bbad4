/*
 * Binds PositionItem rows to recycled PortDVListItem views, filling every column from fields of
 * the row's quote object. Symbol, side, quantities, market price and values are always set. The
 * netMode flag then chooses which quote fields feed the average price, amount, realized and
 * unrealized views. Selected rows show their detail view. A row whose highlighted flag is set has
 * its animator started once after binding, and the adapter then clears the flag.
 */
package com.brabetix.streaming.portfolio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabetix.streaming.portfolio.holder.PortDVListItem;
import com.brabetix.streaming.portfolio.value.PositionItem;

import java.util.ArrayList;
import java.util.List;

public final class PortDVListAdapter extends BaseAdapter {

    /**
     * Filled by callers and read live, and getView assumes the position is in range.
     */
    public final List<PositionItem> items = new ArrayList<>();
    /**
     * Sampled once per getView call, so toggling it only takes effect when rows are rebound.
     */
    public boolean netMode;

    public final PositionItem itemAt(int position) {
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
        if (convertView != null && convertView instanceof PortDVListItem) {
            view = convertView;
        } else {
            view = new PortDVListItem(parent.getContext());
        }

        final PositionItem row = items.get(position);

        final PortDVListItem item = (PortDVListItem) view;

        final boolean isNetMode = this.netMode;

        final TextView symbol = item.symbol;
        symbol.setText(row.quote.symbol);
        // The name is appended only when it is non-empty, so symbol "ABC" with name "Foo" shows
        // "ABC (Foo)".
        if (row.name != null && row.name.length() != 0) {
            symbol.setText(symbol.getText() + " (" + row.name + ")");
        }

        final TextView side = item.side;
        // A market of "Long" or "Short" is shortened to L or S, and any other value is shown
        // unchanged.
        side.setText("Long".equals(row.quote.market) ? "L" : "Short".equals(row.quote.market) ? "S" : row.quote.market);

        final TextView availableQty = item.availableQty;
        availableQty.setText(row.wholeFormat.format(row.quote.closeVolume));

        final TextView marketPx = item.marketPx;
        // Minimum and maximum fraction digits are both pinned to quote.numTrades, so with 2 a
        // price of 5.5 shows exactly two decimals. These settings stay on row.plainFormat, which
        // is why each later price use sets them again first.
        row.plainFormat.setMinimumFractionDigits(row.quote.numTrades);
        row.plainFormat.setMaximumFractionDigits(row.quote.numTrades);
        marketPx.setText(row.plainFormat.format(row.quote.high));
        row.highlight(marketPx);

        final TextView actualQty = item.actualQty;
        actualQty.setText(row.wholeFormat.format(row.quote.totalVolume));

        final TextView marketValue = item.marketValue;
        marketValue.setText(row.amountFormat.format(row.quote.close));
        row.highlight(marketValue);

        final TextView optionsValue = item.optionsValue;
        optionsValue.setText(row.amountFormat.format(row.quote.turnover));

        final View detail = item.detail;
        // Both states are set explicitly because a recycled view may arrive expanded from another
        // row.
        if(row.selected) {
            detail.setVisibility(View.VISIBLE);
        } else {
            detail.setVisibility(View.GONE);
        }

        // Net mode reads highLimit, turnoverPercent, askPrice, changePercent and change. Otherwise
        // open, low, bidPrice, average and prevClose fill the same five views.
        if(isNetMode) {
            final TextView avgPx = item.avgPx;
            row.plainFormat.setMinimumFractionDigits(row.quote.numTrades);
            row.plainFormat.setMaximumFractionDigits(row.quote.numTrades);
            avgPx.setText(row.plainFormat.format(row.quote.highLimit));

            final TextView amount = item.amount;
            amount.setText(row.amountFormat.format(row.quote.turnoverPercent));

            final TextView realized = item.realized;
            realized.setText(PositionItem.sign(row.quote.askPrice) + row.amountFormat.format(row.quote.askPrice));
            PositionItem.applyPriceColor(realized, row.quote.askPrice);

            final TextView pUnrealized = item.pUnrealized;
            pUnrealized.setText(PositionItem.sign(row.quote.changePercent) + row.amountFormat.format(row.quote.changePercent));
            PositionItem.applyPriceColor(pUnrealized, row.quote.changePercent);
            row.highlight(pUnrealized);

            final TextView unrealizedRow = item.unrealizedRow;
            // A single sign string, taken from change, prefixes both the amount and the bracketed
            // percentage, and change alone sets the colour.
            String sign = PositionItem.sign(row.quote.change);
            unrealizedRow.setText(sign + row.amountFormat.format(row.quote.change) + " (" + sign + row.amountFormat.format(row.quote.changePercent) + "%)");
            PositionItem.applyPriceColor(unrealizedRow, row.quote.change);
            row.highlight(unrealizedRow);
        } else {
            final TextView avgPx = item.avgPx;
            row.plainFormat.setMinimumFractionDigits(row.quote.numTrades);
            row.plainFormat.setMaximumFractionDigits(row.quote.numTrades);
            avgPx.setText(row.plainFormat.format(row.quote.open));

            final TextView amount = item.amount;
            amount.setText(row.amountFormat.format(row.quote.low));

            final TextView realized = item.realized;
            realized.setText(PositionItem.sign(row.quote.bidPrice) + row.amountFormat.format(row.quote.bidPrice));
            PositionItem.applyPriceColor(realized, row.quote.bidPrice);

            final TextView pUnrealized = item.pUnrealized;
            pUnrealized.setText(PositionItem.sign(row.quote.average) + row.amountFormat.format(row.quote.average));
            PositionItem.applyPriceColor(pUnrealized, row.quote.average);
            row.highlight(pUnrealized);

            final TextView unrealizedRow = item.unrealizedRow;
            // In the same way, prevClose's sign is placed before both prevClose and average.
            String sign = PositionItem.sign(row.quote.prevClose);
            unrealizedRow.setText(sign + row.amountFormat.format(row.quote.prevClose) + " (" + sign + row.amountFormat.format(row.quote.average) + "%)");
            PositionItem.applyPriceColor(unrealizedRow, row.quote.prevClose);
            row.highlight(unrealizedRow);
        }

        // Runs after all views hold the new values. Clearing the flag stops a later rebind of the
        // same row, such as during scrolling, from restarting the animation.
        if(row.highlighted) {
            row.animator.start();
            row.highlighted = false;
        }

        return view;
    }
}
