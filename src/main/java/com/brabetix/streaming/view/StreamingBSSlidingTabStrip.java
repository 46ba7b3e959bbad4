/*
 * A LinearLayout holding the tab TextViews. It draws an indicator under the selected tab and a
 * full-width bottom border, and recolors tab texts as the pager scrolls. The owning layout writes
 * selectedPosition and positionOffset from pager callbacks and invalidates, and onDraw
 * interpolates between the two. Colors come from customTabColorizer when set, otherwise from
 * tabColors: primary for the indicator, secondary for selected text and tertiary for unselected
 * text. The index and title fields cache the last text colors applied so a scroll frame does not
 * recolor needlessly.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.util.ColorUtil;

/**
 * Draws the selected tab indicator and the bottom border for {@link StreamingBSSlidingTabLayout}.
 */
class StreamingBSSlidingTabStrip extends LinearLayout {
	/**
	 * Border height, 2dp converted to pixels.
	 */
	private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;
    private final Paint selectedIndicatorPaint;

    /**
     * Index of the left tab of the pair being scrolled between; positionOffset is the 0 to 1
     * fraction toward the next tab.
     */
    int selectedPosition;
    float positionOffset;
    /**
     * -1 means the tab's text color must be applied on the next scroll frame.
     */
    int selectedTextIndex = -1;
    int nextTextIndex = -1; 
    /**
     * Tab last given the selected text color at rest. Starting at 0 means the first resting draw
     * resets tab 0.
     */
    int lastTextIndex = 0;
    String selectedTitle;
    String unselectedTitle;
    
    final StringArrayTabTitles tabColors;
    TabTitleProvider customTabColorizer;
    private static final String topMenuBgColor = ComponentColor.topMenuBg.toString();
    
    public StreamingBSSlidingTabStrip(Context context) {
        this(context, null);
    }

    public StreamingBSSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        tabColors = new StringArrayTabTitles();
        // Gives the indicator one color key before any setter runs.
        tabColors.primaryTitles = new String[]{topMenuBgColor};

        bottomBorderThickness = (int) (2 * density);
        bottomBorderPaint = new Paint();
        selectedIndicatorPaint = new Paint();
    }
    
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final TabTitleProvider tabTitleProvider = customTabColorizer != null ? customTabColorizer : tabColors;

        // Thick colored underline below the current selection
        if (childCount > 0) {
        	
            // selectedPosition must be a valid child index here.
            View selectedChild = getChildAt(selectedPosition);
            int left = selectedChild.getLeft();
            int right = selectedChild.getRight();
			int color = Color.parseColor(ThemeManager.getInstance().getColorValue(tabTitleProvider.getPrimaryTitle(selectedPosition)));
           
            // Only mid-scroll toward an existing next tab; the last tab has no next to blend with.
            if (positionOffset > 0.0f && selectedPosition < (getChildCount() - 1)) {
            	
                int nextColor = Color.parseColor(ThemeManager.getInstance().getColorValue(tabTitleProvider.getPrimaryTitle(selectedPosition + 1)));
                if (color != nextColor) {
                	// Switch the indicator color halfway between the tabs
                	color = positionOffset > 0.5 ? nextColor : color;
                }

                // Draw the selection partway between the tabs
                View nextChild = getChildAt(selectedPosition + 1);
                // Example: positionOffset 0.25, current left 0, next left 200 gives left =
                // 0.25*200 + 0.75*0 = 50.
                left = (int) (positionOffset * nextChild.getLeft() + (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextChild.getRight() + (1.0f - positionOffset) * right);

                String tTitle;
                // The current tab keeps the selected text color only for the first 10% of the
                // scroll, and the next tab takes it after 90%.
                if (positionOffset < 0.1) {
                	tTitle = tabTitleProvider.getSecondaryTitle(selectedPosition);
                } else {
                	tTitle = tabTitleProvider.getTertiaryTitle(selectedPosition);
                }
                String nextTTitle;
                if (positionOffset > 0.9) {
                	nextTTitle = tabTitleProvider.getSecondaryTitle(selectedPosition + 1);
                } else {
                	nextTTitle = tabTitleProvider.getTertiaryTitle(selectedPosition + 1);
                }

                // && binds before ||: recolor when a different title object arrives for the same
                // tab, or when the tab index changed.
                if (tTitle != selectedTitle && selectedTextIndex == selectedPosition || selectedTextIndex != selectedPosition) {
                	ColorUtil.setTextColor((TextView) selectedChild, tTitle);
                	selectedTextIndex = selectedPosition;
                	selectedTitle = tTitle;
                }
                if (nextTTitle != unselectedTitle && nextTextIndex == selectedPosition + 1 || nextTextIndex != selectedPosition + 1) {
                	ColorUtil.setTextColor((TextView) nextChild, nextTTitle);
                	nextTextIndex = selectedPosition + 1;
                	unselectedTitle = nextTTitle;
                }
            
            } else{
            	// Case : TouchToDrag or SelectedTab 
            	// Reset Text Position Index - TextColor
            	selectedTextIndex = -1;
            	// Clearing both indexes forces the next scroll frame to recolor both tabs.
            	nextTextIndex = -1; 
            }
            
            //Setting Selected Tap
            selectedIndicatorPaint.setColor(color);
            // The indicator fills the tab from the top down to the border, and the border spans
            // the full width in the same color.
            canvas.drawRect(left, 0, right, height - bottomBorderThickness, selectedIndicatorPaint);
            bottomBorderPaint.setColor(color);
            canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
            
        }
        
        // Reset the previously selected tab's text color and color the selected tab
        if(!isInEditMode() && positionOffset == 0.0f){
        	if (lastTextIndex >= 0) {
				TextView lastSelectedTextView = (TextView) getChildAt(lastTextIndex);
				String tTitle = tabTitleProvider.getTertiaryTitle(lastTextIndex);
				ColorUtil.setTextColor(lastSelectedTextView, tTitle);

				TextView lastNextTextView = (TextView) getChildAt(selectedPosition);
				String nextTTitle = tabTitleProvider.getSecondaryTitle(selectedPosition);
				ColorUtil.setTextColor(lastNextTextView, nextTTitle);
				
    			lastTextIndex = selectedPosition;
        	}
        }
    }
}
