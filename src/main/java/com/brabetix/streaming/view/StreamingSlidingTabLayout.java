package com.brabetix.streaming.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;

import com.brabetix.streaming.util.ColorUtil;

/**
 * To be used with ViewPager to provide a tab indicator component which give
 * constant feedback as to the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or {@link android.support.v4.app.Fragment} call
 * {@link #setViewPager(ViewPager)} providing it the ViewPager this layout is
 * being used for.
 * <p>
 * The colors can be customized in two ways. The first and simplest is to
 * provide an array of colors via {@link #setSelectedIndicatorColors(String...)} and
 * {@link #setTextSelectedColors(String...)}. The
 * alternative is via the {@link TabTextProvider} interface which provides you
 * complete control over which color is used for any individual position.
 */
public class StreamingSlidingTabLayout extends HorizontalScrollView {

    private int customTabLayoutRes;
    private int customTitleId;
    private int selectedPosition = -1;
    private int titleOffset;

    final StreamingSlidingTabStrip tabStrip;

    ViewPager viewPager;

    ViewPager.OnPageChangeListener pageChangeListener;

    public StreamingSlidingTabLayout(Context context) {
        this(context, null);
    }

    public StreamingSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreamingSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // 24dp in pixels, e.g. 72 px at density 3.0. scrollToTab subtracts it so the selected tab
        // does not sit flush against the left edge.
        titleOffset = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new StreamingSlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set the custom color provider for tab title text.
     */
    public void setCustomTabColorizer(TabTextProvider tabTextProvider) {
        tabStrip.colorizer = tabTextProvider;
        tabStrip.invalidate();
    }

    public void setCustomTabView(int layoutResId, int titleViewId) {
        customTabLayoutRes = layoutResId;
        customTitleId = titleViewId;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        pageChangeListener = l;
    }

    /**
     * Set the theme color keys of the selection indicator and removes any
     * custom color provider.
     * <p>
     * See {@link #setCustomTabColorizer(TabTextProvider)} for
     * more flexibility.
     */
    public void setSelectedIndicatorColors(String... colors) {
        // Setting any color array drops a colorizer installed with setCustomTabColorizer.
        tabStrip.colorizer = null;
        // Indicator keys go in titles, selected-text keys in descriptions and unselected-text keys
        // in labels. The strip reads them back with getTitle, getDescription and getLabel.
        tabStrip.defaultColorizer.titles = colors;
        tabStrip.invalidate();
    }

    /**
     * Set the theme color keys of the selected tab text and removes any
     * custom color provider.
     * <p>
     * See {@link #setCustomTabColorizer(TabTextProvider)} for
     * more flexibility.
     */
    public void setTextSelectedColors(String... colors) {
        tabStrip.colorizer = null;
        tabStrip.defaultColorizer.descriptions = colors;
        tabStrip.invalidate();
    }

    /**
     * Set the theme color keys of the unselected tab text and removes any
     * custom color provider.
     * <p>
     * See {@link #setCustomTabColorizer(TabTextProvider)} for
     * more flexibility.
     */
    public void setTextUnselectColors(String... colors) {
        tabStrip.colorizer = null;
        tabStrip.defaultColorizer.labels = colors;
        tabStrip.invalidate();
    }

    /**
     * Set the {@link ViewPager} to attach this layout to. Note that your
     * ViewPager must have a {@link PagerAdapter} instance set.
     */
    public void setViewPager(ViewPager viewPager) {
        // Rebuilds from scratch with one child per page, so a child's index is its page position.
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            // Replaces any listener set on the pager directly. Others receive callbacks through
            // setOnPageChangeListener on this layout.
            viewPager.setOnPageChangeListener(new SlidingTabPageListener());
            // The pager must already have its adapter when this is called.
            PagerAdapter adapter = this.viewPager.getAdapter();

            final SlidingTabTouchListener tabTouchListener = new SlidingTabTouchListener();

            for (int i = 0; i < adapter.getCount(); i++) {
                // Default Tab
                StreamingTextView tabTitleView = new StreamingTextView(getContext());
                tabTitleView.setId(android.R.id.title);
                tabTitleView.setGravity(Gravity.CENTER);
                tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                // Zero width with weight 1 gives every tab an equal share of the strip.
                // TableLayout.LayoutParams is a LinearLayout.LayoutParams, so the strip accepts
                // it.
                tabTitleView.setLayoutParams(new TableLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                // 8dp of vertical padding, e.g. 16 px at density 2.0.
                int padding = (int) (8 * getResources().getDisplayMetrics().density);
                tabTitleView.setPadding(0, padding, 0, padding);

                tabTitleView.setText(adapter.getPageTitle(i));

                // Tabs start with the unselected color, so set the unselected colors before
                // calling this. The strip highlights the selected tab when it draws.
                ColorUtil.setTextColor(tabTitleView, tabStrip.defaultColorizer.getLabel(i));
                tabTitleView.setOnTouchListener(tabTouchListener);
                tabStrip.addView(tabTitleView);

            }
        }
    }

    /**
     * Scrolls so the tab, moved by positionOffset pixels, sits titleOffset from the left edge. For
     * example, left 300, offset 50 and titleOffset 48 give scrollTo(302).
     */
    final void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedTitle = tabStrip.getChildAt(tabIndex);
        if (selectedTitle != null) {
            int x = selectedTitle.getLeft() + positionOffset;

            if (tabIndex > 0 || positionOffset > 0) {
                // Keep the title offset except at the first tab with no scroll offset
                x -= titleOffset;
            }

            scrollTo(x, 0);
            selectedPosition = tabIndex;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private class SlidingTabPageListener implements ViewPager.OnPageChangeListener {
        /**
         * Last scroll state reported by the pager; 0 is idle.
         */
        private int mScrollState;

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // The outer listener is told about every scroll, even for positions that have no tab.
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            int tabStripChildCount = tabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            tabStrip.onPageScrolled(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Turns the fraction into pixels of the current tab's width, e.g. 0.25 of a 200 px tab
            // gives 50.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);
        }

        @Override
        public final void onPageSelected(int position) {
            // During a swipe onPageScrolled already moves the strip. Only a selection made while
            // idle jumps here.
            if (mScrollState == 0) {
                tabStrip.onPageScrolled(position, 0);
                scrollToTab(position, 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            mScrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private class SlidingTabTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int position = -1;
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tv = tabStrip.getChildAt(i);
                if (tv == v) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                // Runs on every touch action, not only on release. The event is always consumed.
                viewPager.setCurrentItem(position);
            }

            return true;
        }

    }

}
