/*
 * A ScrollView that caps vertical overscroll at 100dp and paints a gradient background in the
 * colour of the current side, buy or sell. setSide stores the side and rebuilds the background.
 * The drawable is built in an AsyncTask and set on the UI thread when the task finishes.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.util.AppContextHolder;

public class BounceScrollView extends ScrollView {

    /**
     * In pixels: 100dp times density, so a density of 2.0 gives 200.
     */
    private int maxOverscroll;
    private int side; //0 is buy, 1 is sell
    private Context context;

    public BounceScrollView(Context context) {
        super(context);
        this.context = context;
        initOverscroll();
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initOverscroll();
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initOverscroll();
    }

    private void initOverscroll() {
        side = 0;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        maxOverscroll = (int) (100 * metrics.density);
    }

    /**
     * Picks the colour on the calling thread; each call starts a new task.
     */
    public void updateBackground() {
        int color;
        if (side == 0) {//buy
            color = ThemeManager.getInstance().getComponentColor(ComponentColor.buyPageBg);
        } else {
            color = ThemeManager.getInstance().getComponentColor(ComponentColor.sellPageBg);
        }

        // build the side's gradient background off the UI thread
        new AsyncTask<Void, Void, Drawable>() {

            @Override
            protected Drawable doInBackground(Void... params) {

                GradientDrawable gd = new GradientDrawable();
                // The gradient runs from the side colour into two transparent stops.
                gd.setColors(new int[] { color, AppContextHolder.getInstance().context.getResources().getColor(R.color.transparent), AppContextHolder.getInstance().context.getResources().getColor(R.color.transparent) });
                gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                // Centre at x 0.5 and y 0.7 of the bounds places the middle stop at those
                // fractions.
                gd.setGradientCenter(0.5f, 0.7f);

                return gd;
            }

            // Runs on the UI thread, which is where the view's background may be set.
            protected void onPostExecute(Drawable drawable) {
                super.onPostExecute(drawable);
                BounceScrollView.this.setBackground(drawable);
            }

        }.execute();

    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

        new StringBuilder("[onOverScrolled] scrollX: ").append(scrollX).append(" scrollY: ").append(scrollY).append(" clampedX: ").append(clampedX).append(" clampedY: ").append(clampedY);

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the vertical limit is replaced; whatever maxOverScrollY the framework passes is
        // ignored in favour of the 100dp cap, and the horizontal limit passes through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverscroll, isTouchEvent);
    }

    /**
     * Any non-zero side is treated as sell by updateBackground.
     */
    public void setSide(int side) {
        this.side = side;
        updateBackground();
    }
}
