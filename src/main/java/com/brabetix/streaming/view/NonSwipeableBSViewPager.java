/*
 * A ViewPager that decides, per touch gesture, whether it may take a horizontal swipe from its
 * children. When swipeEnabled is false it neither intercepts nor handles touches. On item 1 it
 * intercepts as a plain ViewPager. On any other item it asks the BuySellFragment for its page:
 * only on page 1 does it track the gesture, passing leftward drags to the pager and blocking
 * rightward ones. blockSwipe and isDragging are shared with onTouchEvent and are cleared on
 * ACTION_UP or ACTION_CANCEL.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.buysell.BuySellFragment;

public class NonSwipeableBSViewPager extends ViewPager {
	
	BuySellFragment buySellFragment;
    /**
     * Touch position at ACTION_DOWN, in view pixels; each move is measured against it.
     */
    private float downX;
    private float downY;
    /**
     * Position at which the last horizontal drag step was accepted; it only moves when a step
     * passes touchSlop.
     */
    private float lastX;
    private float lastY;
    private float maxDistance = 350;
    /**
     * Minimum x change in pixels since lastX before a move counts as a horizontal drag.
     */
    private float touchSlop = 10;
    /**
     * Set by a rightward drag and cleared by a leftward drag, UP or CANCEL; while set, the pager
     * stays out of the gesture.
     */
    boolean blockSwipe = false;
    boolean isDragging;
    /**
     * Off for the main tab pager, which never swipes; the buy/sell pager keeps the rules above.
     */
    private boolean swipeEnabled = true;
    
    /**
     * Needs the view's context to be MainActivity. Caches the first non-null lookup, so a null
     * result is retried on the next call.
     */
    private BuySellFragment getBuySellFragment(){
    	MainActivity activity = (MainActivity) getContext();
    	if(buySellFragment==null){
			buySellFragment = (BuySellFragment) activity.getRegisteredFragment(SessionState.getInstance().customizer.getBuySellPosition());
		}
    	return buySellFragment;
    }
 
   public NonSwipeableBSViewPager(Context context) {
      super(context);
   }
 
   public NonSwipeableBSViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
 
   public void setSwipeEnabled(boolean enabled) {
      swipeEnabled = enabled;
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {
	   boolean r = false;
	   if (!swipeEnabled) {
		   return false;
	   }
	   if(getCurrentItem()==1){
		   r = super.onInterceptTouchEvent(ev);
	   }else{
		   // On any other buy/sell page, r stays false and the pager never intercepts.
		   if(getBuySellFragment().currentPage == 1){
			   
			   getBuySellFragment().setCurrentPage(1);
			   switch (ev.getAction()) {
		        case MotionEvent.ACTION_DOWN: {
		            downX = ev.getX();
		            downY = ev.getY();
		            lastX = downX;
		            lastY = downY;
		            break;
		        }
		 
		        case MotionEvent.ACTION_CANCEL:
		        case MotionEvent.ACTION_UP: {
		        	blockSwipe = false;
		        	isDragging = false;
		        	Log.i("SwipeView", "NonSwipeable Intercept action["+ev.getAction()+"]return["+r+"]");
		        	return r;
		        }
		 
		        case MotionEvent.ACTION_MOVE: {
		            float x = ev.getX();
		            float y = ev.getY();
		 
		            float xDiff = Math.abs(x - downX);
		            float yDiff = Math.abs(y - downY);
		            float xDeltaDiff = x - lastX;
		            // Example: down at x=100, move to x=115 with y unchanged. xDiff 15 beats yDiff
		            // 0 and the step of 15 beats touchSlop, so this is a rightward drag and the
		            // swipe is blocked.
		            if (xDiff > yDiff && Math.abs(xDeltaDiff) > touchSlop) {
		                isDragging = true;
		 
		                lastX = x;
		 
		                // Dragging left lets the pager handle the swipe; dragging right blocks it
		                if (x<downX) { 
		                		blockSwipe = false;
		                		r = super.onInterceptTouchEvent(ev);
		                		return r;
		                } else if (x > downX) {
		                		blockSwipe = true;
		                		Log.i("SwipeView", "NonSwipeable Intercept action["+ev.getAction()+"]return["+r+"]");
		                		return r;
		                } 
		            }
		 
		            break;
		        }
		    }
		    
		    // While blocked, r stays false, so the children keep the gesture.
		    if(blockSwipe){
        		Log.i("SwipeView", "NonSwipeable Intercept action["+ev.getAction()+"]return["+true+"]");
            } else {
            	r = super.onInterceptTouchEvent(ev);
        		Log.i("SwipeView", "NonSwipeable Intercept action["+ev.getAction()+"]return["+r+"]");
   			}
		   }else{
			   Log.i("SwipeView", "NonSwipeable Intercept action["+ev.getAction()+"]return["+r+"]");
		   }
	   }
	   
        return r;
   }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swipeEnabled) {
			return false;
		}
		// CANCEL falls through into the UP case, so both reset the flags before the pager handles
		// the event.
		switch (ev.getAction()) {
	        case MotionEvent.ACTION_CANCEL:{
	        	blockSwipe = false;
	        	isDragging = false;
	        }
	        case MotionEvent.ACTION_UP: {
	        	blockSwipe = false;
	        	isDragging = false;
	        	break;
	        }
		}
		boolean r = super.onTouchEvent(ev);
		Log.i("SwipeView", "NonSwipeable Touch action["+ev.getAction()+"]return["+r+"]");
		return r;
	}
}
