/*
 * Lets the user drag a separator between the equity and derivative ticker lists and snaps it into
 * place on release. The fragment's paused flag is set while a finger is down. Release starts one
 * of three animators; when it finishes it resizes both lists, notifies both adapters, lays out the
 * window again and clears paused. top is the screen Y of the split area and rangeHeight its
 * height. Separator Y values are offset by half the separator height so its center lines up with
 * the touch.
 */
package com.brabetix.streaming.realtime;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

final class TickerSplitTouchListener implements View.OnTouchListener {
	
	public TickerSplitTouchListener(final TickerFragment fragment,
			final int top,
			final int rangeHeight,
			final int separatorHeight) {
		this.top = top;
		this.rangeHeight = rangeHeight;
		this.separatorHeight = separatorHeight;
		this.fragment = fragment;
        
        // Collapsing to the top hides the equity list and gives the derivative list the whole
        // range.
        animateToTop = ObjectAnimator.ofFloat(fragment.separateLine, "y", -1 * (this.separatorHeight / 2)).setDuration(400);
        animateToTop.addListener(new AnimatorListenerAdapter() {
        	public final void onAnimationEnd(android.animation.Animator animation) {
	        	fragment.tickerEQ.setVisibility(View.GONE);
        		fragment.tickerDV.setVisibility(View.VISIBLE);
        		fragment.tickerEQ.getLayoutParams().height = 0;
        		fragment.tickerDV.getLayoutParams().height = TickerSplitTouchListener.this.rangeHeight;
        		fragment.equityAdapter.notifyDataSetChanged();
        		fragment.derivativeAdapter.notifyDataSetChanged();
        		fragment.tickerWindow.requestLayout();
        		fragment.paused = false;
	        };
        });
        
        // Collapsing to the bottom is the mirror case: the equity list gets the whole range and
        // the derivative list is hidden.
        animateToBottom = ObjectAnimator.ofFloat(fragment.separateLine, "y", this.rangeHeight - (this.separatorHeight / 2)).setDuration(400);
        animateToBottom.addListener(new AnimatorListenerAdapter() {
        	public final void onAnimationEnd(android.animation.Animator animation) {
        		fragment.tickerEQ.setVisibility(View.VISIBLE);
        		fragment.tickerDV.setVisibility(View.GONE);
        		fragment.tickerEQ.getLayoutParams().height = TickerSplitTouchListener.this.rangeHeight;
        		fragment.tickerDV.getLayoutParams().height = 0;
        		fragment.equityAdapter.notifyDataSetChanged();
        		fragment.derivativeAdapter.notifyDataSetChanged();
        		fragment.tickerWindow.requestLayout();
        		fragment.paused = false;
	        };
        });
        
        // The target 0 is only a placeholder; ACTION_UP sets the real snapped position before each
        // start. On finish the heights split at the separator center: with rangeHeight 600,
        // separator height 20 and Y 190, equity gets 200 and derivatives get 400.
        animateToCenter = ObjectAnimator.ofFloat(fragment.separateLine, "y", 0).setDuration(200);
        animateToCenter.addListener(new AnimatorListenerAdapter() {
        	public final void onAnimationEnd(android.animation.Animator animation) {
        		fragment.tickerEQ.setVisibility(View.VISIBLE);
        		fragment.tickerDV.setVisibility(View.VISIBLE);
        		fragment.tickerEQ.getLayoutParams().height = (int)fragment.separateLine.getY() + 
        				(TickerSplitTouchListener.this.separatorHeight / 2);
        		fragment.tickerDV.getLayoutParams().height = 
        				TickerSplitTouchListener.this.rangeHeight - 
        				(int)fragment.separateLine.getY() - 
        				(TickerSplitTouchListener.this.separatorHeight / 2);
        		fragment.equityAdapter.notifyDataSetChanged();
        		fragment.derivativeAdapter.notifyDataSetChanged();
        		fragment.tickerWindow.requestLayout();
        		fragment.paused = false;
	        };
        });
	}
	
	final TickerFragment fragment;
	
	final int top;
	final int rangeHeight;
	final int separatorHeight;
	final ObjectAnimator animateToTop;
	final ObjectAnimator animateToBottom;
	final ObjectAnimator animateToCenter;
	float startY;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
        	fragment.paused = true;
        	
        	int[] pos = new int[2];
			v.getLocationOnScreen(pos);
			
			// This is the touch offset inside the separator, so the line jumps to center under the
			// finger. startY keeps the earlier position so a cancel can restore it.
			int touchY = (int) event.getRawY() - pos[1];
			
        	startY = v.getY();
        	v.setY(startY + touchY - separatorHeight / 2);
            break;
            
        case MotionEvent.ACTION_MOVE:
        	// Raw Y is in screen coordinates, so it is clamped to the span from top to top +
        	// rangeHeight before being turned into a Y within the split area.
        	if (event.getRawY() <= top) {
        		v.setY(-1 * separatorHeight / 2);
        	} else if (event.getRawY() >= top + rangeHeight) {
        		v.setY(rangeHeight - (separatorHeight / 2));
        	} else {
        		v.setY(event.getRawY() - top - separatorHeight / 2);
        	}
            break;
            
        case MotionEvent.ACTION_CANCEL:
            v.setY(startY);
            fragment.paused = false;
        	break;
        	
        case MotionEvent.ACTION_UP:
            // A release within two row heights of either edge collapses the split fully. The
            // bottom zone also subtracts the derivative list's bottom padding.
            if (event.getRawY() <= top + (fragment.rowHeight * 2.0F)) {
            	animateToTop.start();
            } else if (event.getRawY() >= top + rangeHeight - (fragment.rowHeight * 2.0F) - fragment.tickerDV.getPaddingBottom()) {
            	animateToBottom.start();
            } else {
            	// snap the separator to the nearest row boundary
            	int upPos = (int)event.getRawY() - top;
            	// Snaps to the nearest multiple of the row height. With rowHeight 40, a release at
            	// 130 has mod 10 and goes to 120, while 155 has mod 35 and goes to 160.
            	float mod = upPos % fragment.rowHeight;
            	int delta;
            	
            	if (mod > fragment.rowHeight / 2f) {
            		delta = (int) (fragment.rowHeight - mod);
            	} else {
            		delta = (int) (0 - mod);
            	}
            	
        		animateToCenter.setFloatValues(delta + upPos - separatorHeight / 2);
        		animateToCenter.start();
            }
        	break;
        }
        // Every event is consumed so the separator keeps receiving the whole gesture.
        return true;
	}

}
