/*
 * Holds the operate state that WatchAdapter shares with every row it creates; reset clears that
 * state, redraws the list and turns dragging back on in the adapter's fragment.
 */
package com.brabetix.streaming.realtime.adapter;

import com.brabetix.streaming.realtime.WatchListItem;
import com.brabetix.streaming.realtime.model.SymbolItem;

public final class OperateListener {

    public final WatchAdapter parent;
    public boolean active;
    public WatchListItem item;
    public SymbolItem selectedData;

    public OperateListener(WatchAdapter parent) {
        this.parent = parent;
        active = false;
    }

    /**
     * The adapter refresh runs getView again, so each row's changeSeq clickability follows the
     * cleared active flag.
     */
    public final void reset() {
        active = false;
        item = null;
        selectedData = null;
        parent.notifyDataSetChanged();
        WatchAdapter.getFragment(parent).setDragEnabled(true);
    }
}
