/*
 * Wraps a ListView taken from a base view, fills it from a PortEQListAdapter of AccountItems and
 * handles touches. A tap toggles the item's selected flag, redraws its row in place and saves its
 * portfolio symbol as the session market filter. A long press looks that symbol up in the session
 * symbol map and opens the buy/sell popup for the matching contract, or shows an error alert when
 * none is found.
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
import com.brabetix.streaming.portfolio.adapter.PortEQListAdapter;
import com.brabetix.streaming.portfolio.value.AccountItem;

public class PortEQList {

	// ===========================================================
	// Fields
	// ===========================================================
	
	public final PortEQListAdapter adapter;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public PortEQList(final Activity activity, final View base) {
		// The activity is stored first and injection comes before setAdapter, because injection is
		// what fills listView. The long-press handler later needs activity.
		this.activity = activity;
		ButterKnife.inject(this, base);
		adapter = new PortEQListAdapter();
		listView.setAdapter(adapter);
	}

	// ===========================================================
	// Methods
	// ===========================================================
	
	private void storeSelectedSymbol(int i){
		SessionState.getInstance().marketFilter = adapter.itemAt(i).portfolio.symbol;
	}
	
	public final void refreshRow(final int i) {
		// Scroll position includes header
		int first = listView.getFirstVisiblePosition() - 1;
		int last = listView.getLastVisiblePosition() - 1;
		// Skips rows that are off screen; for visible rows, the existing child is rebound through
		// getView instead of refreshing the whole list. Example: visible positions 10 to 15 give
		// first 9 and last 14, so index 12 uses child 3.
		if (i >= first && i <= last) {
			View view = listView.getChildAt(i - first);
			adapter.getView(i, view, listView);
		}
	}

	@OnItemClick(R.id.listView) public final void onItemClick(final int position) {
		if (position >= 0 && position < adapter.items.size()) {
			AccountItem item = adapter.items.get(position);
			item.selected = !item.selected;
		}
		refreshRow(position);
		storeSelectedSymbol(position);
	}
	
	@OnItemLongClick(R.id.listView) public final boolean onItemLongClick(final int position) {
		// Subtracting one converts the list position, which includes the header, into an adapter
		// index.
		String symbol = adapter.itemAt(position-1).portfolio.symbol;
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
