package com.brabetix.streaming.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;

import com.brabetix.streaming.buysell.BuySellFragment;
import com.brabetix.streaming.event.ChangeSideBuySell;
import com.brabetix.streaming.util.ColorUtil;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p>
 * Call {@link #setViewPager(ViewPager)} providing it the ViewPager this layout is being used for.
 * <p>
 * The colors can be customized via {@link #setSelectedIndicatorColors(String...)},
 * {@link #setTextSelectedColors(String...)} and {@link #setTextUnselectColors(String...)}, or via
 * the {@link TabTitleProvider} interface which provides control over which color is used for any
 * individual position.
 */
public class StreamingBSSlidingTabLayout extends HorizontalScrollView {
	
	/**
	 * Receives ChangeSideBuySell events and must be set before one arrives.
	 */
	BuySellFragment mainFragment;
	
	private static final int TITLE_OFFSET_DIPS = 24;
    
    /**
     * 24 dp in pixels, truncated. For example, 72 px at density 3.0.
     */
    private int titleOffset;

    private int tabViewLayoutId;
    private int tabViewTextViewId;

    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Stays -1 until scrollToTab succeeds.
     */
    private int selectedPosition = -1;

    final StreamingBSSlidingTabStrip tabStrip;
    
    
    
    public StreamingBSSlidingTabLayout(Context context) {
        this(context, null);
        
    }

    public StreamingBSSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreamingBSSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        titleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        // The strip is the only child, since a HorizontalScrollView hosts just one.
        tabStrip = new StreamingBSSlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
    }

    void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // Out-of-range indexes, or a strip with no tabs yet, are ignored.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Example: tab left 300 with titleOffset 72 scrolls to 228. The first tab at offset 0
            // scrolls to its own left with no inset.
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
            selectedPosition = tabIndex;
        }
    }

    /**
     * Moves the tab indicator to the given position and scroll offset.
     */
    public final void onViewPagerPageChanged(int position, float positionOffset) {
        // Only redraws the indicator and never scrolls the strip.
        tabStrip.selectedPosition = position;
        tabStrip.positionOffset = positionOffset;
        tabStrip.invalidate();
    }

    /**
     * Set the custom {@link TabTitleProvider} to be used.
     */
    public void setCustomTabColorizer(TabTitleProvider tabColorizer) {
    	// A custom provider takes priority over tabColors when the strip draws.
    	tabStrip.customTabColorizer = tabColorizer;
    	tabStrip.invalidate();
    }

    /**
     * Sets the colors to be used for indicating the currently selected tab.
     */
    public void setSelectedIndicatorColors(String... colors) {
        // Make sure that the custom colorizer is removed
    	tabStrip.customTabColorizer = null;
    	// The values are theme color keys that ThemeManager resolves, not literal colors.
    	tabStrip.tabColors.primaryTitles = colors;
    	tabStrip.invalidate();
    }

    /**
     * Sets the text colors to be used for the selected tab.
     */
    public void setTextSelectedColors(String... colors) {
        // Make sure that the custom colorizer is removed
    	tabStrip.customTabColorizer = null;
    	tabStrip.tabColors.secondaryTitles = colors;
    	tabStrip.invalidate();
    }
    
    public void setTextUnselectColors(String... colors) {
        // Make sure that the custom colorizer is removed
    	tabStrip.customTabColorizer = null;
    	tabStrip.tabColors.tertiaryTitles = colors;
    	tabStrip.invalidate();
    }
    
    /**
     * The labels decide how many tabs setViewPager builds, so set them before calling it.
     */
    public void setTitles(String... titles){
    	tabStrip.customTabColorizer = null;
    	tabStrip.tabColors.labels = titles;
    	tabStrip.invalidate();
    }

    /**
     * Stores a listener for page change events of the underlying {@link ViewPager}.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Stores the layout id and text view id for custom tab views.
     *
     * @param layoutResId layout id
     * @param textViewId text view id
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        // Only stored. setViewPager always builds StreamingTextView tabs.
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }
    
    /**
     * Sets the associated view pager. Note that the assumption here is that the pager content
     * (number of tabs and tab titles) does not change after this call has been made.
     */
    public void setViewPager(ViewPager viewPager) {
        // Tabs are rebuilt from scratch, so calling this twice does not duplicate them.
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            // Replaces any listener previously set on the pager.
            viewPager.setOnPageChangeListener(new PageChangeListener(this));

            TabClickListener tabClickListener = new TabClickListener(this);

            // The tab count comes from the labels, not the pager adapter, so labels must be
            // non-null here.
            for (int i = 0; i < tabStrip.tabColors.labels.length; i++) {
                
                StreamingTextView tv;
                
                tv = new StreamingTextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                
                // Width 0 with weight 1 splits the strip evenly across tabs.
                tv.setLayoutParams(new TableLayout.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1f));
                // 8 dp vertical padding. For example, 24 px at density 3.0.
                int dp8 = (int) (8 * getResources().getDisplayMetrics().density);
                tv.setPadding(0, dp8, 0, dp8);

                tv.setText(tabStrip.tabColors.labels[i]);
                // Every tab starts in the unselected color. The strip's onDraw recolors the
                // selected one.
                ColorUtil.setTextColor(tv, tabStrip.tabColors.getTertiaryTitle(i));
                
                tv.setOnClickListener(tabClickListener); 
                tabStrip.addView(tv);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
        	Log.i("Attach", "Attach To: "+viewPager.getCurrentItem());
            // Brings the pager's current tab into view once attached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }
    
    /**
     * Forwards the side change to the buy/sell fragment. mainFragment must be set first.
     */
    public void onEventMainThread(ChangeSideBuySell event){
    	Log.i("Event", "On Change Side Event: "+event.mode);
    	mainFragment.selectPage(event.mode);
    }

	public void setMainFragment(BuySellFragment mainFragment) {
		this.mainFragment = mainFragment;
	}
}
