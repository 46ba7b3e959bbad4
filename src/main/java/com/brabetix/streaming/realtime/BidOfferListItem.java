/*
 * Displays one instrument's quote: last price, change, high, low, ceiling, floor and five
 * price/quantity levels on each side of the book. The constructor inflates the layout into this
 * frame and binds its views. Callers then write into the public TextView fields and can collapse
 * or restore levels 4 and 5.
 */
package com.brabetix.streaming.realtime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.brabetix.streaming.ks.R;

public class BidOfferListItem extends FrameLayout {

    @InjectView(R.id.symbol)
    public TextView symbol;
    @InjectView(R.id.price)
    public TextView px;
    @InjectView(R.id.chg)
    public TextView change;
    @InjectView(R.id.high)
    public TextView high;
    @InjectView(R.id.low)
    public TextView low;
    @InjectView(R.id.ceil)
    public TextView ceiling;
    @InjectView(R.id.floor)
    public TextView floor;

    @InjectViews({R.id.b_p_1, R.id.b_p_2, R.id.b_p_3, R.id.b_p_4, R.id.b_p_5})
    public TextView[] bidPxs;

    @InjectViews({R.id.b_v_1, R.id.b_v_2, R.id.b_v_3, R.id.b_v_4, R.id.b_v_5})
    public TextView[] bidQtys;

    @InjectViews({R.id.o_p_1, R.id.o_p_2, R.id.o_p_3, R.id.o_p_4, R.id.o_p_5})
    public TextView[] offerPxs;

    @InjectViews({R.id.o_v_1, R.id.o_v_2, R.id.o_v_3, R.id.o_v_4, R.id.o_v_5})
    public TextView[] offerQtys;

    /**
     * Not bound to any view and not set by this class, so it only carries data alongside the item.
     */
    public String label;

    /**
     * Package-private so the generated injector, which is in the same package, can assign it.
     */
    @InjectView(R.id.bids_row4)
    LinearLayout row4;
    @InjectView(R.id.bids_row5)
    LinearLayout row5;

    public BidOfferListItem(Context context) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout as children of this frame. ButterKnife.inject searches those
        // children, so it must run after this call.
        inflater.inflate(R.layout.rt_bids_bids, this);

        ButterKnife.inject(this);
    }

    /**
     * GONE rather than INVISIBLE, so rows 4 and 5 give up their space and the item shrinks to
     * three levels, while their TextViews keep their text.
     */
    public final void hideExtraRows() {
        row4.setVisibility(View.GONE);
        row5.setVisibility(View.GONE);
    }

    /**
     * Reverses hideExtraRows, and repeating either call changes nothing further.
     */
    public final void showExtraRows() {
        row4.setVisibility(View.VISIBLE);
        row5.setVisibility(View.VISIBLE);
    }
}
