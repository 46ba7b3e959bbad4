package com.brabetix.streaming.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.customize.CustomizeManager;
import com.brabetix.streaming.MainActivity;

/**
 * To be used with ViewPager to provide a tab indicator component which give
 * constant feedback as to the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or {@link android.support.v4.app.Fragment} call
 * {@link #setViewPager(ViewPager)} providing it the ViewPager this layout is
 * being used for.
 * <p>
 * The views used as tabs can be customized by calling
 * {@link #setCustomTabView(int, int, int)}, providing the layout ID of your custom layout.
 */
public class StreamingMainSlidingTabLayout extends HorizontalScrollView {

    private int customTabLayoutRes;
    private int customTitleId;
    private int customIconId;

    private int titleOffset;

    final StreamingMainSlidingTabStrip tabStrip;

    private ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;

    public StreamingMainSlidingTabLayout(Context context) {
        this(context, null);
    }

    public StreamingMainSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreamingMainSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // 24dp in pixels, e.g. 48 px at density 2.0.
        titleOffset = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new StreamingMainSlidingTabStrip(context);
        // The strip holds one child per page, so a child's index is its page position.
        // onAttachedToWindow and the touch listener rely on this.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Opens the app of the first custom page (page type 5): logs out and launches it, or opens its
     * store page when it is not installed.
     */
    private void openCustomMenu() {
        CustomizeManager customizer = SessionState.getInstance().customizer;
        if (!((MainActivity) getContext()).logoutAndLaunch(customizer.getPageUrl(0), customizer.getMainCustomAppLink())) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + customizer.getMainCustomAppLink())));
        }
    }

    private boolean getSelectedState() {
        for (int i : getDrawableState()) {
            if (i == android.R.attr.state_selected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set the layout used for each tab and the ids of its title and icon views.
     */
    public void setCustomTabView(int customTabLayoutRes, int customTitleId, int customIconId) {
        this.customTabLayoutRes = customTabLayoutRes;
        this.customTitleId = customTitleId;
        this.customIconId = customIconId;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        pageChangeListener = l;
    }

    /**
     * Set the {@link ViewPager} to attach this layout to. Note that your
     * ViewPager must have a {@link MainTabPagerAdapter} instance set.
     */
    public void setViewPager(ViewPager viewPager) {
        // Rebuilds from scratch, so calling this again does not duplicate tabs.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;

        if (viewPager != null) {
            // Replaces any listener set on the pager directly. Other code receives page callbacks
            // only through setOnPageChangeListener on this layout.
            viewPager.setOnPageChangeListener(new MainTabPageListener());
            // The adapter must be a MainTabPagerAdapter and must be set before this call, or the
            // cast and loop fail.
            MainTabPagerAdapter adapter = (MainTabPagerAdapter) this.viewPager.getAdapter();

            // All tabs share one listener. It finds a tab's position by looking for the touched
            // view among the strip's children.
            final OnTouchListener tabTouchListener = new com.brabetix.streaming.view.MainTabTouchListener(this, (byte) 0);

            for (int i = 0; i < adapter.getCount(); i++) {
                TextView tabTitleView = null;
                StreamingStateImageView tabIconView = null;
                View tabView = null;
                // If no custom layout was set, no tab views are created and the strip stays empty.
                if (customTabLayoutRes != 0) {
                    tabView = LayoutInflater.from(getContext()).inflate(customTabLayoutRes, tabStrip, false);
                    tabTitleView = (TextView) tabView.findViewById(customTitleId);
                    tabIconView = (StreamingStateImageView) tabView.findViewById(customIconId);
                }

                // Tabs without a title are still added, but as GONE, so child indices keep
                // matching page positions.
                if (adapter.getPageTitle(i) == null) {
                    if(tabView != null){
                        tabView.setVisibility(View.GONE); 
                    }
                }else{
                    if(tabTitleView != null){
                        tabTitleView.setText(adapter.getPageTitle(i));
                    }
                    if(tabIconView != null){
                        // mainTabDrawables must have an entry for every page index.
                        tabIconView.setImageDrawable(adapter.mainTabDrawables[i]);
                        // Same condition as in MainTabTouchListener. Keep both in step so the tab
                        // that opens the custom menu is the one whose icon is fixed.
                        if(SessionState.getInstance().customizer.getCustom0Position() == i) {
                            CustomizeManager customizer = SessionState.getInstance().customizer;
                            if (customizer.getMainCustomPageType() == 5) {
                                tabIconView.disabled = true;    //This will make image be shown without state selected changing (gray <-> theme color).
                            }
                        }
                    }

                    // Hidden tabs get no touch listener.
                    if (tabView != null) {
                        tabView.setOnTouchListener(tabTouchListener);
                    }

                }

                if (tabView != null) {
                    tabStrip.addView(tabView);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Scrolls so the current page's tab starts at the left edge. No title offset is subtracted
        // here.
        if (viewPager != null) {
            int selectedPosition = viewPager.getCurrentItem();
            int count = tabStrip.getChildCount();
            // Protects against a current item that has no tab, e.g. an empty strip when no custom
            // layout was set.
            if (count == 0 || selectedPosition < 0 || selectedPosition >= count) {
                return;
            }

            View selectedTitle = tabStrip.getChildAt(selectedPosition);
            if (selectedTitle != null) {
                int x = selectedTitle.getLeft();
                scrollTo(x, 0);
            }
        }
    }

    /**
     * Forwards every pager callback. Only onPageSelected also records the position in the strip,
     * which recolors tabs on its next draw.
     */
    private class MainTabPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            tabStrip.selectedPosition = position;
            tabStrip.invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private class MainTabTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // position stays -1 for a view that is not a direct child of the strip. Such touches
            // are consumed and ignored.
            int position = -1;
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tv = tabStrip.getChildAt(i);
                if (tv == v) {
                    position = i;
                    break;
                }
            }

            if (position != -1) {
                CustomizeManager customizer = SessionState.getInstance().customizer;
                if (customizer.getCustom0Position() == position && customizer.getMainCustomPageType() == 5) {
                    // The custom tab opens its menu instead of switching pages
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        openCustomMenu();
                    }
                } else if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position, true);
                }
            }

            // Always consumes the event, so the tab view's own press and click handling never
            // runs.
            return true;
        }

    }

}
