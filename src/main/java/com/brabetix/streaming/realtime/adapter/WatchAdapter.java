/*
 * Feeds SymbolItem rows to a list as WatchListItem views. A row whose quote has loaded is drawn
 * from that quote; any other row shows only its symbol with blank values. The row's look then
 * depends on the fragment's edit mode and column mode. Edit mode shows the delete and reorder
 * controls, wired to a WatchItemClickListener. Normal mode shows the price plus the columns that
 * colMode picks. One OperateListener is created per adapter and given to every new row, so all
 * rows share its active, item and selectedData state.
 */
package com.brabetix.streaming.realtime.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nhaarman.listviewanimations.ArrayAdapter;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.realtime.WatchFragment;
import com.brabetix.streaming.realtime.WatchItemClickListener;
import com.brabetix.streaming.realtime.WatchListItem;
import com.brabetix.streaming.realtime.WatchListItem$2;
import com.brabetix.streaming.realtime.model.SymbolItem;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;
import com.brabetix.streaming.util.QuoteViewBinder;

import java.util.List;

public final class WatchAdapter extends ArrayAdapter<SymbolItem> {

    private Context context;
    public WatchFragment fragment;
    /**
     * Shared by all rows this adapter creates; see getView.
     */
    private OperateListener listener;

    public WatchAdapter(Context context, List<SymbolItem> objAll, WatchFragment fragment) {
        super(objAll);
        this.context = context;
        this.fragment = fragment;
        listener = new OperateListener(this);
    }

    /**
     * Static accessor that OperateListener.reset uses to reach the fragment.
     */
    public static WatchFragment getFragment(WatchAdapter adapter) {
        return adapter.fragment;
    }

    @Override
    public final long getItemId(int position) {
        // SymbolItem has no hashCode of its own, so the id is the object's identity hash. It stays
        // the same while that object is in the list, which is what hasStableIds promises.
        return getItem(position).hashCode();
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final WatchListItem listItem;
        // A recycled view is reused only if it is a WatchListItem; anything else gets a fresh row.
        // Only fresh rows get the listener attached, because recycled ones already carry it.
        if (convertView != null && convertView instanceof WatchListItem) {
            listItem = (WatchListItem) convertView;
        } else {
            listItem = new WatchListItem(parent.getContext());
            listItem.setOnOperateItemListener(listener);
        }
        SymbolItem item = getItem(position);
        listItem.stockData = item;
        // Passing false means no quote is created here, so an item never given a quote returns
        // null and takes the blank branch.
        QuoteViewBinder quote = item.getQuote(false);
        // A quote that has received data is drawn and its pending update applied; a quote with
        // no data yet falls into the blank branch.
        if (quote != null && quote.loaded) {
            listItem.bind(item);
            quote.applyPending();
        } else {
            // No quote yet: show only the symbol and clear all value fields
            listItem.detailsLoaded = false;
            listItem.stockData = item;
            listItem.updateLayout();
            listItem.symbol.setText(item.symbol);
            ColorUtil.setTextColor(listItem.symbol, PriceColor.defaultText.toString());
            listItem.symbolEdit.setText(item.symbol);
            ColorUtil.setTextColor(listItem.symbolEdit, PriceColor.defaultText.toString());
            listItem.px.setText("");
            listItem.change.setText("");
            listItem.pChange.setText("");
            listItem.close.setText("");
            listItem.volume.setText("");
            listItem.bid.setText("");
            listItem.offer.setText("");
            listItem.projPx.setText("");
            listItem.tvHigh.setText("");
            listItem.tvLow.setText("");
            listItem.tvVal.setText("");
            // 8 is View.GONE and 0 is View.VISIBLE throughout this method.
            listItem.ca.setVisibility(8);
            listItem.ts.setVisibility(8);
            listItem.lastPrice = "";
            // Unit 0 is pixels, which matches the pixel value that getDimension returns.
            listItem.symbol.setTextSize(0, listItem.getResources().getDimension(R.dimen.font_size_xbig));
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the symbol fills the
            // row while no values are shown.
            listItem.symbol.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            // Posted to the main looper, so it runs after this getView call returns rather than
            // during it.
            new Handler(Looper.getMainLooper()).post(new WatchListItem$2(listItem));
        }

        // Outside edit mode no row may stay selected, so a selection left over from editing is
        // dropped here.
        if (!fragment.isEditMode()) {
            item.selected = false;
        }
        boolean editMode = fragment.isEditMode();
        boolean selected = item.selected;
        int colMode = fragment.colMode;
        listItem.stockData = item;
        // In edit mode the controls are rebuilt on every call, because the selected state and the
        // position held by the click listener change per item. Outside edit mode the layout is
        // redone only when the recycled row was set up for another column mode or for delete mode.
        // Example: a row last drawn with colMode 2 and now shown for colMode 0 is redone; one
        // already at 0 and not in delete mode is left as is.
        if (editMode || listItem.colMode != colMode || editMode != listItem.deleteMode) {
            listItem.deleteMode = editMode;
            listItem.colMode = colMode;
            if (editMode) {
                listItem.stockDataLayout.setVisibility(8);
                listItem.stockEditLayout.setVisibility(0);
                // A selected row shows only the confirm button in place of the delete and reorder
                // controls.
                if (selected) {
                    listItem.deleteSymbol.setVisibility(8);
                    listItem.changeSeq.setVisibility(8);
                    listItem.deleteSymbolConfirm.setVisibility(0);
                } else {
                    listItem.deleteSymbol.setVisibility(0);
                    listItem.changeSeq.setVisibility(0);
                    listItem.deleteSymbolConfirm.setVisibility(8);
                }
                // A new listener is made each time to capture the current position, since a
                // recycled row may now show a different item.
                WatchItemClickListener clickListener = new WatchItemClickListener(listItem, listItem,
                        listItem.deleteSymbol, listItem.changeSeq, listItem.deleteSymbolConfirm, listItem.symbolEdit, position);
                listItem.changeSeq.setOnClickListener(clickListener);
                // Reordering is clickable only while the shared OperateListener is active.
                if (listItem.operateListener.active) {
                    listItem.changeSeq.setClickable(true);
                } else {
                    listItem.changeSeq.setClickable(false);
                }
                listItem.deleteSymbol.setOnClickListener(clickListener);
                listItem.symbolEdit.setOnClickListener(clickListener);
                listItem.deleteSymbolConfirm.setOnClickListener(clickListener);
                listItem.updateLayout();
            } else {
                item.selected = false;
                listItem.stockDataLayout.setVisibility(0);
                listItem.stockEditLayout.setVisibility(8);
                listItem.symbol.setVisibility(0);
                listItem.px.setVisibility(0);
                // Every value column is hidden first, so only the columns picked below stay
                // visible; a colMode outside 0 to 5 leaves just the symbol and price.
                listItem.change.setVisibility(8);
                listItem.pChange.setVisibility(8);
                listItem.close.setVisibility(8);
                listItem.volume.setVisibility(8);
                listItem.bid.setVisibility(8);
                listItem.offer.setVisibility(8);
                listItem.projPx.setVisibility(8);
                listItem.tvHigh.setVisibility(8);
                listItem.tvLow.setVisibility(8);
                listItem.tvVal.setVisibility(8);
                // The column mode decides which value columns are shown next to the price
                if (colMode == 0) {
                    listItem.change.setVisibility(0);
                    listItem.pChange.setVisibility(0);
                } else if (colMode == 1) {
                    listItem.bid.setVisibility(0);
                    listItem.offer.setVisibility(0);
                } else if (colMode == 2) {
                    listItem.close.setVisibility(0);
                    listItem.projPx.setVisibility(0);
                } else if (colMode == 3) {
                    listItem.tvHigh.setVisibility(0);
                    listItem.tvLow.setVisibility(0);
                } else if (colMode == 4) {
                    listItem.volume.setVisibility(0);
                } else if (colMode == 5) {
                    listItem.tvVal.setVisibility(0);
                }
            }
        }
        return listItem;
    }
}
