/*
 * Binds a list of symbols to BidOfferListItem rows, each showing price, change, two side fields
 * and a bid/offer depth ladder. Each position keeps one QuoteRenderer, built on first request and
 * reused on later redraws, and that renderer writes its values into the item's text views. A row
 * whose renderer is not yet initialized is drawn blank except for the symbol. Once initialized,
 * getView fills every field and starts the renderer's highlighter. The showFullDepth flag decides
 * whether all depth levels or only the top three are written, and whether the item's extra rows
 * show.
 */
package com.brabetix.streaming.realtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabetix.streaming.realtime.BidOfferListItem;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;
import com.brabetix.streaming.util.QuoteRenderer;

import java.util.ArrayList;
import java.util.List;

public final class BidOfferListAdapter extends BaseAdapter {
    private final Context context;

    public List<String> symbols;

    /**
     * Must hold at least symbols.size() slots before the list draws, since getRow indexes it by
     * position directly; it starts empty.
     */
    public QuoteRenderer[] rows;

    public boolean showFullDepth = false;

    public BidOfferListAdapter(Context context) {
        this.context = context;
        this.symbols = new ArrayList<String>();
        this.rows = new QuoteRenderer[0];
    }

    /**
     * Returns the renderer for a position, building it from symbols.get(position) when the slot is
     * null, so a renderer lives as long as this array.
     */
    public final QuoteRenderer getRow(int position) {
        // Rows are created lazily on first access
        if (rows[position] == null) {
            rows[position] = new QuoteRenderer(symbols.get(position));
        }
        return rows[position];
    }

    @Override
    public int getCount() {
        return symbols.size();
    }

    @Override
    public Object getItem(int position) {
        return getRow(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BidOfferListItem view;
        // Reuse the view if possible, else create a new one
        if (convertView != null && (convertView instanceof BidOfferListItem)) {
            view = (BidOfferListItem) convertView;
        } else {
            view = new BidOfferListItem(parent.getContext());
        }
        // Binds data to list item
        QuoteRenderer row = getRow(position);

        // Read once so the clearing loops, the depth loop and the extra-row choice all use the
        // same value for this bind.
        boolean showFullDepth = this.showFullDepth;

        try {
            // Clear data on every scroll, and start display here.
            view.label = row.symbol;

            if (!row.initialized) {
                view.symbol.setText(row.symbol);
                ColorUtil.setTextColor(view.symbol, PriceColor.defaultText.toString());
                view.px.setText("");
                view.change.setText("\n");
                view.high.setText("");
                view.low.setText("");
                view.ceiling.setText("");
                view.floor.setText("");
                // Text is cleared before the check, so without full depth indexes 0, 1 and 2 are
                // cleared: with five levels, i=2 is cleared and then the loop stops.
                for (int i = 0; i < view.bidPxs.length; i++) {
                    view.bidPxs[i].setText("");
                    if (!showFullDepth && i >= 2) {
                        break;
                    }
                }
                for (int i = 0; i < view.bidQtys.length; i++) {
                    view.bidQtys[i].setText("");
                    if (!showFullDepth && i >= 2) {
                        break;
                    }
                }
                for (int i = 0; i < view.offerPxs.length; i++) {
                    view.offerPxs[i].setText("");
                    if (!showFullDepth && i >= 2) {
                        break;
                    }
                }
                for (int i = 0; i < view.offerQtys.length; i++) {
                    view.offerQtys[i].setText("");
                    if (!showFullDepth && i >= 2) {
                        break;
                    }
                }
                if (showFullDepth) {
                    view.showExtraRows();
                } else {
                    view.hideExtraRows();
                }
                // Returning here means an uninitialized row never starts its highlighter or
                // applies pending updates.
                return view;
            }

            row.setTitleAndHighlight(view.symbol);
            row.setChangeValue(view.px);

            // Mode 3 fills the two side fields with bid and ask values; any other mode fills them
            // with bid and ask sizes.
            if (row.previous.mode == 3) {
                row.setBidValue(view.high);
                row.setAskValue(view.low);
            } else {
                row.setBidSizeValue(view.high);
                row.setAskSizeValue(view.low);
            }

            row.setBidSize(view.ceiling);
            row.setSellCount(view.floor);
            row.setFormattedChange(view.change, "%s\r\n(%s)");

            // Bounded by the bidPxs length for all four arrays, so the quantity and offer arrays
            // need at least as many entries.
            for (int i = 0; i < view.bidPxs.length; i++) {
                row.setDepthLevel(view.bidPxs[i], view.bidQtys[i], true, i); // set bid
                row.setDepthLevel(view.offerPxs[i], view.offerQtys[i], false, i); // set ask

                if (!showFullDepth && i >= 2) {
                    break;
                }
            }

            row.highlighter.start();

            if (showFullDepth) {
                view.showExtraRows();
            } else {
                view.hideExtraRows();
            }

            row.applyPending();
        } catch (Exception ex) {
            // A failure while binding is only printed, and the partly filled view is still
            // returned.
            ex.printStackTrace();
        }

        return view;
    }

}
