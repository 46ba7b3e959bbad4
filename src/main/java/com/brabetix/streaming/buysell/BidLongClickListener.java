package com.brabetix.streaming.buysell;

import android.content.ClipData;
import android.content.ClipDescription;
import android.view.View;

/**
 * Starts a drag from a bid row, carrying that row's index as plain text.
 */
final class BidLongClickListener implements View.OnLongClickListener {

	final ClickFragment fragment;

	BidLongClickListener(ClickFragment clickFragment) {
		this.fragment = clickFragment;
	}

	@Override
	public boolean onLongClick(View view) {
		
		fragment.rightTrash.setVisibility(View.VISIBLE);
		
		// index of the bid row whose id matches the pressed view, -1 if none
		int viewId = view.getId();
		int bidPos = -1;
		// If several rows share the id, the last match wins. With no match, -1 is sent and the
		// drop side ignores it.
		for (int i = 0; i < fragment.bidVolUpperLayout.length; i++) {
			if (fragment.bidVolUpperLayout[i].getId() == viewId) {
				bidPos = i;
			}
		}
		// The drop listener turns this text back into an index with Integer.parseInt.
		ClipData.Item item = new ClipData.Item(String.valueOf(bidPos));

		String[] clipDescription = { ClipDescription.MIMETYPE_TEXT_PLAIN };
		ClipData dragData = new ClipData("BuyOrder", clipDescription, item);

		View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);

		view.startDrag(dragData, // data to be dragged
				myShadow, // drag shadow
				view, // local data about the drag and drop operation
				0 // no needed flags
				);
		return true;
	}
}
