package com.brabetix.streaming.buysell;

import android.content.ClipData;
import android.content.ClipDescription;
import android.view.View;

/**
 * Starts a drag from an offer row, carrying that row's index as plain text.
 */
final class OfferLongClickListener implements View.OnLongClickListener {

	final ClickFragment fragment;

	OfferLongClickListener(ClickFragment clickFragment) {
		this.fragment = clickFragment;
	}

	@Override
	public boolean onLongClick(View view) {
		fragment.leftTrash.setVisibility(View.VISIBLE);
		// index of the offer row whose id matches the pressed view, -1 if none
		int viewId = view.getId();
		int offerPos = -1;
		// If several rows share the id, the last match wins. With no match, -1 is sent and the
		// drop side ignores it.
		for (int i = 0; i < fragment.offerVolUpperLayout.length; i++) {
			if (fragment.offerVolUpperLayout[i].getId() == viewId) {
				offerPos = i;
			}
		}
		// The drop listener turns this text back into an index with Integer.parseInt.
		ClipData.Item item = new ClipData.Item(String.valueOf(offerPos));

		String[] clipDescription = { ClipDescription.MIMETYPE_TEXT_PLAIN };
		ClipData dragData = new ClipData("SellOrder", clipDescription, item);

		View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
		view.startDrag(dragData, // data to be dragged
				myShadow, // drag shadow
				view, // local data about the drag and drop operation
				0 // no needed flags
				);
		return true;
	}
}
