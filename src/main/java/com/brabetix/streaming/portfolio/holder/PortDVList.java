/*
 * Wraps a ListView found in a base view, fills it from a PortDVListAdapter of PositionItems and
 * reacts to touches. A tap toggles the row's selected flag, redraws that row in place and stores
 * its symbol as the session market filter. A long press maps the symbol to a contract through the
 * session symbol map and opens the buy/sell popup for it, or shows an error alert when no contract
 * is found. setExpanded flips the adapter's netMode and rebinds every row.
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

import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.PopupBuySellActivity;
import com.brabetix.streaming.portfolio.adapter.PortDVListAdapter;
import com.brabetix.streaming.portfolio.value.PositionItem;

public class PortDVList {

	// ===========================================================
	// Fields
	// ===========================================================
	
	public final PortDVListAdapter adapter;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public PortDVList(final Activity activity, final View base) {
		// Injection has to run before setAdapter, because it is what assigns listView. The
		// listeners it attaches rely on activity for long presses.
		this.activity = activity;
		ButterKnife.inject(this, base);
		adapter = new PortDVListAdapter();
		listView.setAdapter(adapter);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void storeSelectedSymbol(int i){
		SessionState.getInstance().marketFilter = adapter.itemAt(i).quote.symbol;
	}
	
	public final void refreshRow(final int i) {
		// Scroll position includes header
		int first = listView.getFirstVisiblePosition() - 1;
		int last = listView.getLastVisiblePosition() - 1;
		// Redraws one row without notifying the adapter: the visible child is handed back to
		// getView to be rebound. For example, with visible positions 3 to 8, first is 2 and last
		// is 7, so index 4 rebinds child 2.
		if (i >= first && i <= last) {
			View view = listView.getChildAt(i - first);
			adapter.getView(i, view, listView);
		}
	}

	public final void setExpanded(final boolean expanded) {
		adapter.netMode = expanded;
		adapter.notifyDataSetChanged();
	}

	@OnItemClick(R.id.listView) public final void onItemClick(final int position) {
		if (position >= 0 && position < adapter.items.size()) {
			PositionItem item = adapter.items.get(position);
			item.selected = !item.selected;
		}
		refreshRow(position);
		storeSelectedSymbol(position);
	}
	
	@OnItemLongClick(R.id.listView) public final boolean onItemLongClick(final int position) {
		// Subtracting one turns the list position, which counts the header, into an adapter index
		// before the symbol is read.
		String symbol = adapter.itemAt(position-1).quote.symbol;
		if(symbol != null && symbol.length()>0) {
			String contract = SessionState.getInstance().symbols.getKeyByUpper(symbol);
			if(contract == null) {
				AlertDialogs.showErrorAlert(activity, "Symbol not found!", null, true);
			} else {
				Intent intent = new Intent(activity, PopupBuySellActivity.class);
				intent.putExtra("Symbol", contract);
				intent.putExtra("fromPage", 1);
				activity.startActivityForResult(intent, 0);
			}
		}
		storeSelectedSymbol(position-1);
		return true;
	}
	
	// ===========================================================
	// Fields
	// ===========================================================

	private Activity activity;
	
	@InjectView(R.id.listView) ListView listView;
}
