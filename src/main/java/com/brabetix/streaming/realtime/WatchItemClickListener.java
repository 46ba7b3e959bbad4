/*
 * Handles taps on a watch-list row's symbol, name, delete and move views. It coordinates through a
 * shared operateListener that records which row, if any, is in delete-confirm mode. A tap while
 * another row is armed only cancels that row's mode. Otherwise the tapped view slides the row out,
 * arms or cancels delete, or opens the symbol selector to rename.
 */
package com.brabetix.streaming.realtime;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabetix.streaming.popupactivity.SymbolSelectorActivity;
import com.brabetix.streaming.realtime.adapter.OperateListener;
import com.brabetix.streaming.realtime.adapter.WatchAdapter;

public final class WatchItemClickListener implements View.OnClickListener {
	
	/**
	 * original becomes item, the row whose views this listener controls. The item argument becomes
	 * listItem, which is stored as the armed row when delete is pressed.
	 */
	public WatchItemClickListener(WatchListItem original,
			WatchListItem item, 
			ImageView deleteIcon, 
			ImageView changeSeqI, 
			TextView symbolView, 
			TextView productView,
			int position) {
		this.item = original;
		this.listItem = item;
		this.deleteIcon = deleteIcon;
		moveIcon = changeSeqI;
		this.symbolView = symbolView;
		this.nameView = productView;
		this.position = position;
	}
	
	int position; 
	final WatchListItem item;
	WatchListItem listItem;
	ImageView deleteIcon;
	ImageView moveIcon;
	TextView symbolView;
	TextView nameView;

	@Override
	public void onClick(View v) {
		// Another row is armed. If that row is the selected one its delete mode is reset;
		// otherwise only the selection flag is cleared.
		if (item.operateListener.active && !item.operateListener.item.stockData.symbol.equals(item.stockData.symbol)) {
			if (item.operateListener.item.stockData.symbol.equals(item.operateListener.selectedData.symbol)) {
				item.operateListener.item.resetDeleteMode();
				item.operateListener.reset();
			} else {
				item.operateListener.selectedData.selected = false;
				item.operateListener.reset();
			}
		} else {
			if (item.operateListener.active) {
				if (v == symbolView) {
					item.slideOut(position);
					item.operateListener.reset();
				} else if (v == deleteIcon) {
					item.resetDeleteMode();
					item.operateListener.reset();
				} else if (v == nameView) {
					item.resetDeleteMode();
					item.operateListener.reset();
				} else if (v == moveIcon) {
					item.resetDeleteMode();
					item.operateListener.reset();
				}
			} else {
				if (v == symbolView) {
					item.slideOut(position);
					item.operateListener.reset();
				} else if (v == deleteIcon) {
					// Arms delete: the delete and move icons are swapped for the confirm button,
					// this row is marked selected and recorded in the shared listener, and
					// dragging is disabled.
					item.deleteSymbol.setVisibility(View.GONE);
					item.changeSeq.setVisibility(View.GONE);
					item.deleteSymbolConfirm.setVisibility(View.VISIBLE);
					item.stockData.selected = true;
                	item.operateListener.active = true;
                	item.operateListener.item = listItem;
                	item.operateListener.selectedData = listItem.stockData;
                	item.operateListener.parent.notifyDataSetChanged();
                	WatchFragment frag = WatchAdapter.getFragment(item.operateListener.parent);
                	frag.setDragEnabled(false);
				} else if (v == nameView) {
					item.resetDeleteMode();
					OperateListener listener = item.operateListener;
					// Before the selector opens, the fragment records that a rename is in progress
					// and keeps the tapped name's text as originalSymbol.
					String symbol = ((TextView)v).getText().toString();
					WatchFragment frag = WatchAdapter.getFragment(listener.parent);
					Intent result = new Intent(frag.getActivity(), SymbolSelectorActivity.class);
					result.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
					frag.renamingSymbol = true;
					frag.originalSymbol = symbol;
					result.putExtra("IS_SET_CURRENT", false);
					frag.getActivity().startActivity(result);
				}
			}
		}
	}
	
}
