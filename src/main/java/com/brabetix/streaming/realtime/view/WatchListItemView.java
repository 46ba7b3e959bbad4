/*
 * Watch-list row that inflates rt_watch_item into itself and keeps a reference to its symbol
 * TextView, through which setSystemDataText shows a symbol.
 */
package com.brabetix.streaming.realtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabetix.streaming.ks.R;

public class WatchListItemView extends FrameLayout {
    TextView symbolText;

    public WatchListItemView(Context context) {
        super(context);
        inflateLayout();
        bindViews();
    }

    public WatchListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        bindViews();
    }

    public WatchListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.rt_watch_item, this);
    }

    /**
     * Must run after inflateLayout, because findViewById searches the inflated children. If the
     * layout has no R.id.symbol, symbolText stays null and setSystemDataText throws
     * NullPointerException.
     */
    private void bindViews() {
        symbolText = (TextView) findViewById(R.id.symbol);
    }

    public void setSystemDataText(String symbol) {
        symbolText.setText(symbol);
    }


}
