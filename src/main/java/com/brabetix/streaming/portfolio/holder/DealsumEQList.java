/*
 * Controls the equity deal-summary list. The constructor binds the views, attaches a
 * DealsumEQAdapter and adds a footer whose settlement-fee and net paid/received texts are exposed
 * as fields. A short tap flips a PositionValue's selected flag, rebinds the visible cell and sets
 * the session market filter to the row's stock. A long press resolves that stock and opens the
 * buy/sell popup. Both paths write SessionState.getInstance().marketFilter, so the last touched
 * row decides the filter.
 */
package com.brabetix.streaming.portfolio.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.PopupBuySellActivity;
import com.brabetix.streaming.portfolio.adapter.DealsumEQAdapter;
import com.brabetix.streaming.portfolio.value.PositionValue;

public class DealsumEQList {

    private Activity activity;
    private View rootView;
    public DealsumEQAdapter adapter;

    @InjectView(R.id.dealsum_eq_loading)
    public View loadingEquity;
    @InjectView(R.id.listView)
    ListView listView;

    public TextView settlementFee;
    public TextView netPaidReceived;
    View footerView;

    public DealsumEQList(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        ButterKnife.inject(this, this.rootView);

        adapter = new DealsumEQAdapter(rootView.getContext());
        listView.setAdapter(adapter);

        // The footer is inflated without a parent, and its two texts are looked up before it is
        // added, so the public fields are set once the constructor returns.
        footerView = View.inflate(rootView.getContext(), R.layout.pf_dealsum_eq_total_item, null);
        settlementFee = (TextView) footerView.findViewById(R.id.settlement_fee);
        netPaidReceived = (TextView) footerView.findViewById(R.id.net_paid_received);
        listView.addFooterView(footerView);

    }

    /**
     * Returns "+" only for positive values; 2.5 gives "+", while 0 and -1 both give an empty
     * string.
     */
    public static String getSignPrefix(double value) {
        return value > 0 ? "+" : "";
    }

    private void setSelectedSymbol(int position){
        // Uses the stock field of the deal summary and needs an index that getValueAt accepts.
        SessionState.getInstance().marketFilter = adapter.getValueAt(position).dealSummary.stock;
    }

    public final void showLoading() {
        loadingEquity.setVisibility(View.VISIBLE);

    }

    @OnItemClick(R.id.listView) public final void onItemClick(int position) {

        // A position equal to getCount is the footer and is ignored; with 4 items, a tap at
        // position 4 changes nothing.
        if (position < adapter.getCount()){
            if (position >= 0 && position < adapter.items.size()) {
                PositionValue value = adapter.items.get(position);
                value.selected = !value.selected;
            }
            // Both visible bounds are shifted down by one. For example, firstVisible 2 and
            // lastVisible 6 give first 1 and last 5, so a tap at position 3 rebinds child 3 - 1 =
            // 2.
            int first = listView.getFirstVisiblePosition() - 1;
            int last  = listView.getLastVisiblePosition() - 1;
            if (position >= first && position < last){
                View cell = listView.getChildAt(position - first);
                // getView with the existing cell as the convert view rebinds just that cell with
                // the toggled flag, without notifying the whole adapter.
                adapter.getView(position, cell, listView);
            }

            setSelectedSymbol(position);
        }

    }

    @OnItemLongClick(R.id.listView) public final boolean onItemLongClick(int position){
        // The item index is taken as one less than the ListView position, so position 3 reads item
        // 2 for both the lookup and the filter update.
        if ((position - 1) < adapter.getCount()){
            String symbolCode = adapter.getValueAt(position - 1).dealSummary.stock;
            // A null or empty stock skips the popup but still updates the market filter.
            if (symbolCode != null && symbolCode.length() > 0) {
                String symbol = SessionState.getInstance().symbols.getKeyByUpper(symbolCode);
                if (symbol == null) {
                    AlertDialogs.showErrorAlert(activity, "Symbol not found!", null, true);
                } else {
                    Intent intent = new Intent(activity, PopupBuySellActivity.class);
                    intent.putExtra("Symbol", symbol);
                    // Passes the resolved key under "Symbol" and fromPage 1, and starts the popup
                    // for a result with request code 0.
                    intent.putExtra("fromPage", 1);
                    activity.startActivityForResult(intent, 0);
                }
            }
            setSelectedSymbol(position - 1);
        }

        // Always returns true, consuming the long press so that no click follows it.
        return true;
    }

}
