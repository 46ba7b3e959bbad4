/*
 * Handles a bid-row drag over the right-hand trash area. The icon lights while the drag is over
 * it. A drop reads the row index from the first clip item's text, which BidLongClickListener
 * writes, and acts on that orderBook row's "buy" entries. The trash is hidden again when the drag
 * ends, whether or not anything was dropped.
 */
package com.brabetix.streaming.buysell;

import android.content.ClipData;
import android.view.DragEvent;
import android.view.View;

import com.brabetix.streaming.ks.R;

import java.util.ArrayList;
import java.util.HashMap;

final class BidDragListener implements View.OnDragListener {

	final ClickFragment fragment;

	BidDragListener(ClickFragment clickFragment) {
		this.fragment = clickFragment;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		switch (event.getAction()) {
		case DragEvent.ACTION_DRAG_ENTERED:
			fragment.rightTrashIcon
					.setImageResource(R.drawable.bs_click_cancel_order_active);
			return true;

		case DragEvent.ACTION_DRAG_EXITED:
			fragment.rightTrashIcon
					.setImageResource(R.drawable.bs_click_cancel_order);
			return true;

		// Returning true registers this view for the rest of the drag; false would stop the
		// ENTERED, DROP and ENDED calls from arriving.
		case DragEvent.ACTION_DRAG_STARTED:
			return true;

		case DragEvent.ACTION_DROP:
			ClipData dragData = event.getClipData();
			int ord = Integer.parseInt(dragData.getItemAt(0).getText()
					.toString());
			// -1 means the pressed view matched no bid row, so nothing happens.
			if (ord != -1) {
				HashMap<String, Object> obook = fragment.orderBook.get(ord);
				ArrayList<Object> selected = (ArrayList<Object>) obook.get("buy");
				
				
				// If the price has several entries, the price goes to placeOrderFromPrice. A
				// single entry is submitted at once. An empty list is ignored.
				if(selected.size() > 1) {
					
					if(fragment.userSettings.accountType == 0){
						fragment.orderEntryHelper.placeOrderFromPrice(obook.get("price").toString(), "Buy",
								fragment.pinEquity);
					} else if(fragment.userSettings.accountType  == 2 
						|| fragment.userSettings.accountType == 1) {
						
						fragment.orderEntryHelper.placeOrderFromPrice(obook.get("price").toString(), "Long",
								fragment.pinDeriv);
					}
					
				} else if(selected.size() == 1) {

					// && binds tighter than ||, so this reads (type 0 and empty pinEquity) or
					// (type 1 or 2 and empty pinDeriv). For example, type 2 with an empty pinDeriv
					// enters here.
					if ((fragment.userSettings.accountType == 0 && fragment.pinEquity
									.getText().length() == 0) || 
							(fragment.userSettings.accountType == 2 || fragment.userSettings.accountType == 1) &&
							fragment.pinDeriv.getText().length() == 0)
					{
							// With no PIN typed, enabled trading passes the data manager's account
							// number where the PIN would go; otherwise the user is prompted.
							if(fragment.session.tradingEnabled) {
								if(fragment.userSettings.accountType == 0) {
						fragment.submitEquityOrders(selected,
								fragment.session.dataManager.accountNo);
								} else if(fragment.userSettings.accountType == 1 ||
										fragment.userSettings.accountType == 2){
									fragment.submitDerivOrders(selected,
											fragment.session.dataManager.accountNo);

								}
							} else {
								fragment.promptOrder(selected);
							}
						
					} else {
						switch(fragment.userSettings.accountType) {
						case 0:
							fragment.submitEquityOrders(selected,
									fragment.pinEquity.getText().toString());
							break;
						case 1:
						case 2:
							fragment.submitDerivOrders(selected,
									fragment.pinDeriv.getText().toString());
							break;
						}
					}
				}
			}

			return true;

		case DragEvent.ACTION_DRAG_ENDED:
			fragment.rightTrashIcon
					.setImageResource(R.drawable.bs_click_cancel_order);
			fragment.rightTrash.setVisibility(View.GONE);
			return true;

		default:
			break;
		}
		return false;
	}

}
