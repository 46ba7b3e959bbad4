/*
 * Handles expand and collapse clicks on the summary list and tells the summary fragment which rows
 * are on screen. A click cycles the row's rowType, refreshes the row, updates the fragment's
 * recentRows and sets forceRefresh, which the next onScroll consumes. When scrolling stops,
 * updateDepth goes to 0, visible rows are redrawn if an update was deferred, and the visible range
 * is reported. While scrolling, updateDepth is 1.
 */
package com.brabetix.streaming.realtime;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.brabetix.streaming.realtime.adapter.SummaryAdapter;
import com.brabetix.streaming.realtime.model.ListItemInfo;

final class SumListListener implements View.OnLayoutChangeListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	
	SumListListener(SumFragment sumFragment) {
		this.sumFragment = sumFragment;
		firstVisible = lastVisible = -1;
	}
	
	SumListListener(SumFragment sumFragment, byte accessTag) {
		this(sumFragment);
	}
	
	final SumFragment sumFragment;
	
	/**
	 * The last reported visible range, which stays -1 until the first report.
	 */
	int firstVisible;
	int lastVisible;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SummaryAdapter adapter = sumFragment.adapter;
		// the first row keeps its state
        if (position != 0) {
        	// Any exception from reading or rewriting the entry is swallowed, so the click still
        	// goes on to refresh the row and scroll.
        	try {
            	// rowType transitions: 1 opens to 2 when market is 0, otherwise to 3 if the entry
            	// has a note, otherwise to 4. Types 2, 3 and 4 all close back to 1, 0 and 5 stay
            	// as they are, and any other value becomes -1.
            	int count = adapter.getEntry(position).rowType;
            	int newCount = -1;
            	if (count == 0 || count == 5) {
            		// these states are left unchanged
            	} else {
            		if (count == 1) {
            			if (adapter.getEntry(position).market == 0) {
            				newCount = 2;
            			} else if (adapter.getEntry(position).hasNote) {
            				newCount = 3;
            			} else {
            				newCount = 4;
            			}
            		} else if (count == 2) {
            			newCount = 1;
            		} else if (count == 4) {
            			newCount = 1;
            		} else if (count == 3) {
            			newCount = 1;
            		}
            		adapter.getEntry(position).rowType = newCount;
            		adapter.setEntry(position, adapter.getEntry(position));
            		adapter.notifyDataSetChanged();
            	}
        	} catch (Exception e) {
			}
        }
        
        sumFragment.refreshRow(position);
        
        // Rows of type 2, 3 or 4 are added to recentRows and rows of type 1 are removed. Any other
        // type leaves recentRows unchanged.
        ListItemInfo order = sumFragment.adapter.getEntry(position);
        if (position == 0) {
        	// the first row is never tracked
        } else if (order.rowType == 2 || order.rowType == 3 || order.rowType == 4) {
        	sumFragment.recentRows.add(order);
        } else if (order.rowType == 1) {
        	sumFragment.recentRows.remove(order);
        }
        
        sumFragment.forceRefresh = true;
        
        // Scrolls the clicked row to one fifteenth of the root height from the top, for example 60
        // px for a 900 px tall view.
        int yOffset = sumFragment.rootView.getHeight() / 15;
        sumFragment.listView.smoothScrollToPositionFromTop(position, yOffset);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		firstVisible = sumFragment.listView.getFirstVisiblePosition();
		lastVisible = sumFragment.listView.getLastVisiblePosition();
		SumFragment.updateVisibleRange(sumFragment, firstVisible, lastVisible);
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {		
		// The flag set by a click makes the next scroll callback report the visible range once,
		// and then the flag is cleared.
		if (sumFragment.forceRefresh) {
			firstVisible = sumFragment.listView.getFirstVisiblePosition();
			lastVisible = sumFragment.listView.getLastVisiblePosition();
			SumFragment.updateVisibleRange(sumFragment, firstVisible, lastVisible);
			sumFragment.forceRefresh = false;
		}
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			sumFragment.updateDepth = 0;
			// Rows skipped during scrolling are redrawn here, from the first to the last visible
			// position inclusive.
			if (sumFragment.pendingUpdate) {
				for (int i = sumFragment.listView.getFirstVisiblePosition(); 
						i <= sumFragment.listView.getLastVisiblePosition(); i++) {
					sumFragment.refreshRow(i);
				}
				sumFragment.pendingUpdate = false;
			}
			firstVisible = sumFragment.listView.getFirstVisiblePosition();
			lastVisible = sumFragment.listView.getLastVisiblePosition();
			SumFragment.updateVisibleRange(sumFragment, firstVisible, lastVisible);
		} else {
			sumFragment.updateDepth = 1;
		}
	}
}
