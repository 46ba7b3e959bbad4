package com.brabetix.streaming.portfolio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabetix.streaming.portfolio.holder.PortDVListItem;
import com.brabetix.streaming.portfolio.value.PositionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds derivatives positions. netMode selects whether average price, amount, realized and
 * unrealized come from the net or the gross fields.
 */
public final class PortDVListAdapter extends BaseAdapter {

    public final List<PositionItem> items = new ArrayList<>();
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
        symbol.setText(row.values.symbol);
        // The suffix is appended in parentheses only when it is non-empty. For example, "ABC" with
        // suffix "X" shows "ABC (X)".
        if (row.suffix != null && row.suffix.length() != 0) {
            symbol.setText(symbol.getText() + " (" + row.suffix + ")");
        }

        final TextView side = item.side;
        // "Long" shows as "L" and "Short" as "S". Any other side text is shown unchanged.
        side.setText("Long".equals(row.values.side) ? "L" : "Short".equals(row.values.side) ? "S" : row.values.side);

        final TextView availableQty = item.availableQty;
        availableQty.setText(row.qtyFormat.format(row.values.availableQty));

        final TextView marketPx = item.marketPx;
        // The row's priceFormat is mutated. Digits are set before every price so it follows the
        // instrument's decimalDigits. For example, with 1 digit, 950 shows as "950.0".
        row.priceFormat.setMinimumFractionDigits(row.values.decimalDigits);
        row.priceFormat.setMaximumFractionDigits(row.values.decimalDigits);
        marketPx.setText(row.priceFormat.format(row.values.marketPx));
        row.colorize(marketPx);

        final TextView actualQty = item.actualQty;
        actualQty.setText(row.qtyFormat.format(row.values.actualQty));

        final TextView marketValue = item.marketValue;
        marketValue.setText(row.valueFormat.format(row.values.marketValue));
        row.colorize(marketValue);

        final TextView optionsValue = item.optionsValue;
        optionsValue.setText(row.valueFormat.format(row.values.optionsValue));

        final View detail = item.detail;
        // Set both ways, because a recycled view may still carry the previous row's visibility.
        if(row.detailVisible) {
            detail.setVisibility(View.VISIBLE);
        } else {
            detail.setVisibility(View.GONE);
        }

        // Only the source fields differ between the two branches. The formatting and coloring
        // steps are identical.
        if(isNetMode) {
            final TextView avgPx = item.avgPx;
            row.priceFormat.setMinimumFractionDigits(row.values.decimalDigits);
            row.priceFormat.setMaximumFractionDigits(row.values.decimalDigits);
            avgPx.setText(row.priceFormat.format(row.values.netAvgPx));

            final TextView amount = item.amount;
            amount.setText(row.valueFormat.format(row.values.netAmount));

            final TextView realized = item.realized;
            realized.setText(PositionItem.sign(row.values.netRealized) + row.valueFormat.format(row.values.netRealized));
            PositionItem.setAmountColor(realized, row.values.netRealized);

            final TextView pUnrealized = item.pUnrealized;
            pUnrealized.setText(PositionItem.sign(row.values.netPUnrealized) + row.valueFormat.format(row.values.netPUnrealized));
            PositionItem.setAmountColor(pUnrealized, row.values.netPUnrealized);
            // colorize runs after setAmountColor, so whatever it applies takes effect last.
            row.colorize(pUnrealized);

            final TextView unrealizedRow = item.unrealizedRow;
            // One sign, taken from the unrealized amount, prefixes both the amount and the percent
            // in the parentheses.
            String sign = PositionItem.sign(row.values.netUnrealizedRow);
            unrealizedRow.setText(sign + row.valueFormat.format(row.values.netUnrealizedRow) + " (" + sign + row.valueFormat.format(row.values.netPUnrealized) + "%)");
            PositionItem.setAmountColor(unrealizedRow, row.values.netUnrealizedRow);
            row.colorize(unrealizedRow);
        } else {
            final TextView avgPx = item.avgPx;
            row.priceFormat.setMinimumFractionDigits(row.values.decimalDigits);
            row.priceFormat.setMaximumFractionDigits(row.values.decimalDigits);
            avgPx.setText(row.priceFormat.format(row.values.grossAvgPx));

            final TextView amount = item.amount;
            amount.setText(row.valueFormat.format(row.values.grossAmount));

            final TextView realized = item.realized;
            realized.setText(PositionItem.sign(row.values.grossRealized) + row.valueFormat.format(row.values.grossRealized));
            PositionItem.setAmountColor(realized, row.values.grossRealized);

            final TextView pUnrealized = item.pUnrealized;
            pUnrealized.setText(PositionItem.sign(row.values.grossPUnrealized) + row.valueFormat.format(row.values.grossPUnrealized));
            PositionItem.setAmountColor(pUnrealized, row.values.grossPUnrealized);
            row.colorize(pUnrealized);

            final TextView unrealizedRow = item.unrealizedRow;
            String sign = PositionItem.sign(row.values.grossUnrealizedRow);
            unrealizedRow.setText(sign + row.valueFormat.format(row.values.grossUnrealizedRow) + " (" + sign + row.valueFormat.format(row.values.grossPUnrealized) + "%)");
            PositionItem.setAmountColor(unrealizedRow, row.values.grossUnrealizedRow);
            row.colorize(unrealizedRow);
        }

        // The refresh runs once per pending flag. The flag is cleared only after refresh returns,
        // so later binds skip it; if refresh throws, the flag stays set.
        if(row.refreshPending) {
            row.refresher.refresh();
            row.refreshPending = false;
        }

        return view;
    }
}
