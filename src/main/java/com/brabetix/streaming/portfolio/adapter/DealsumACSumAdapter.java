/*
 * List adapter for account-summary rows built from DealSumValue entries. Callers fill the public
 * items list. getView reuses or creates a DealsumACSumListItem and shows one of three layouts:
 * header rows show the equity or derivatives label, plain rows show the account detail block, and
 * total rows show the total block. Text fields are filled only for non-header rows, from the
 * value's dealSummary through the value's own format.
 */
package com.brabetix.streaming.portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabetix.streaming.portfolio.holder.DealsumACSumListItem;
import com.brabetix.streaming.portfolio.value.DealSumValue;

import java.util.ArrayList;
import java.util.List;

public final class DealsumACSumAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Public and mutable so the owning screen can fill it; as with any BaseAdapter,
     * notifyDataSetChanged must follow a change before the list redraws.
     */
    public final List<DealSumValue> items = new ArrayList();

    public DealsumACSumAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final DealSumValue getValueAt(int position) {
        return items.get(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getValueAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is reused only when it is already a DealsumACSumListItem, which keeps
        // the cast below from failing.
        View view = convertView != null && convertView instanceof DealsumACSumListItem ? convertView
                : new DealsumACSumListItem(parent.getContext());

        DealSumValue value = items.get(position);
        DealsumACSumListItem item = (DealsumACSumListItem) view;
        TextView equityLabel = item.equityLabel;
        TextView derivativesLabel = item.derivativesLabel;
        View accountDetail = item.accountDetail;
        View accountTotal = item.accountTotal;

        // Visibility 0 is View.VISIBLE and 8 is View.GONE. If a header has both showVolume and
        // showAmount set, the amount branch runs second and wins, so the derivatives label is
        // shown. If neither is set, the labels keep whatever state the recycled view had.
        if (value.header) {
            if (value.showVolume) {
                equityLabel.setVisibility(0);
                derivativesLabel.setVisibility(8);
            }
            if (value.showAmount) {
                equityLabel.setVisibility(8);
                derivativesLabel.setVisibility(0);
            }
            accountDetail.setVisibility(8);
            accountTotal.setVisibility(8);
        } else {
            // Non-header rows hide both labels and show exactly one of the detail or total blocks,
            // chosen by the total flag.
            if (!value.total) {
                equityLabel.setVisibility(8);
                derivativesLabel.setVisibility(8);
                accountDetail.setVisibility(0);
                accountTotal.setVisibility(8);
            } else {
                equityLabel.setVisibility(8);
                derivativesLabel.setVisibility(8);
                accountDetail.setVisibility(8);
                accountTotal.setVisibility(0);
            }
        }
        if (!value.header) {
            TextView accountNo = item.accountNo;
            if (value.header) {
                accountNo.setText("");
            } else {
                // The account column is taken from the summary's symbol.
                accountNo.setText(value.dealSummary.getSymbol());
            }
            TextView feeAndVat = item.feeAndVat;
            if (value.header) {
                feeAndVat.setText("");
            } else {
                // The fee-and-VAT column is formatted from the summary's bid, and the net column
                // below from its ask, both through the value's format.
                feeAndVat.setText(value.format.format(value.dealSummary.getBid()));
            }
            TextView netPaidReceived = item.netPaidReceived;
            if (value.header) {
                netPaidReceived.setText("");
            } else if (value.showAmount) {
                netPaidReceived.setText("-");
            } else {
                netPaidReceived.setText(value.format.format(value.dealSummary.getAsk()));
            }

            // The total column is written only for total rows; detail rows leave it as the
            // recycled view had it, hidden behind the GONE total block.
            if (value.total) {
                TextView totalNetPaidReceived = item.totalNetPaidReceived;
                if (value.header || !value.total) {
                    totalNetPaidReceived.setText("");
                } else {
                    // A NaN ask prints a dash rather than going through the format. For example,
                    // an ask of 1234.5 is formatted, while NaN shows "-".
                    if (Double.isNaN(value.dealSummary.getAsk())) {
                        totalNetPaidReceived.setText("-");
                    } else {
                        totalNetPaidReceived.setText(value.format.format(value.dealSummary.getAsk()));
                    }
                }
            }
        }
        return view;
    }
}
