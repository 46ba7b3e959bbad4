/*
 * Controls the derivatives deal-summary list. The constructor binds the views, attaches a
 * DealsumDVAdapter and adds a totals footer. A short tap flips an AccountValue's selected flag,
 * rebinds its cell when it is on screen and stores the row's symbol as the session market filter.
 * A long press resolves the symbol and opens the buy/sell popup. Both paths write
 * SessionState.getInstance().marketFilter through setSelectedSymbol, so the last touched row
 * decides the filter.
 */
package com.brabetix.streaming.portfolio.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.PopupBuySellActivity;
import com.brabetix.streaming.portfolio.adapter.DealsumDVAdapter;
import com.brabetix.streaming.portfolio.value.AccountValue;

public class DealsumDVList {

    private Activity activity;
    private View rootView;
    public DealsumDVAdapter adapter;

    @InjectView(R.id.dealsum_dv_loading)
    public View loadingDeriv;
    @InjectView(R.id.listView)
    ListView listView;

    public View footerView;

    public DealsumDVList(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        ButterKnife.inject(this, this.rootView);

        adapter = new DealsumDVAdapter(rootView.getContext());
        listView.setAdapter(adapter);

        // Inflated without a parent and added as a footer, so it sits at the ListView position
        // just after the last adapter item.
        footerView = View.inflate(rootView.getContext(), R.layout.pf_dealsum_dv_total_item, null);
        listView.addFooterView(footerView);

    }

    /**
     * Reads the item through getValueAt, so position must be an index that the adapter accepts.
     */
    private void setSelectedSymbol(int position){
        SessionState.getInstance().marketFilter = adapter.getValueAt(position).dealSummary.symbol;
    }

    public final void showLoading() {
        loadingDeriv.setVisibility(View.VISIBLE);

    }

    @OnItemClick(R.id.listView) public final void onItemClick(int position) {

        // A position equal to getCount is the footer and is skipped; with 5 items, a tap on the
        // footer at position 5 changes nothing.
        if (position < adapter.getCount()){
            if (position >= 0 && position < adapter.items.size()) {
                AccountValue value = adapter.items.get(position);
                value.selected = !value.selected;
            }
            // Visible positions are shifted down by one before the range check. For example,
            // firstVisible 3 and lastVisible 8 give first 2 and last 7, so a tap at position 4
            // rebinds child 4 - 2 = 2.
            int first = listView.getFirstVisiblePosition() - 1;
            int last  = listView.getLastVisiblePosition() - 1;
            if (position >= first && position < last){
                View cell = listView.getChildAt(position - first);
                // Calling getView with the on-screen cell as the convert view rebinds that one
                // cell with the toggled flag, without notifying the whole adapter.
                adapter.getView(position, cell, listView);
            }

            setSelectedSymbol(position);
        }

    }

    @OnItemLongClick(R.id.listView) public final boolean onItemLongClick(int position){
        // The long-press path uses an item index one less than the ListView position, so position
        // 3 reads item 2; the lookup and setSelectedSymbol both use that shifted index.
        if ((position - 1) < adapter.getCount()){
            String symbolCode = adapter.getValueAt(position - 1).dealSummary.symbol;
            // A null or empty symbol skips the popup but still updates the market filter below.
            if (symbolCode != null && symbolCode.length() > 0) {
                String symbol = SessionState.getInstance().symbols.getKeyByUpper(symbolCode);
                if (symbol == null) {
                    AlertDialogs.showErrorAlert(activity, "Symbol not found!", null, true);
                } else {
                    Intent intent = new Intent(activity, PopupBuySellActivity.class);
                    intent.putExtra("Symbol", symbol);
                    // The popup receives the resolved key under "Symbol" and fromPage 1, and is
                    // started for a result with request code 0.
                    intent.putExtra("fromPage", 1);
                    activity.startActivityForResult(intent, 0);
                }
            }
            setSelectedSymbol(position - 1);
        }

        // Returning true consumes the long press, so the list does not also deliver a click for
        // it.
        return true;
    }

}
