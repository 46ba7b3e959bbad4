/*
 * A two-page frame, with buy as page 0 and sell as page 1, that turns horizontal drags into page
 * swipes reported to a TabPageListener. onInterceptTouchEvent steals a gesture from its children
 * once a move is mostly horizontal and past the slop. onTouchEvent then reports progress through
 * onPageScrolled and decides on release whether to flip pages. Both methods share downX, downY,
 * lastX and swiping, so the DOWN recorded in either method sets the reference points for later
 * moves.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class BuySellFrameLayout extends FrameLayout {

    /**
     * May stay null; every call on it is guarded.
     */
    private TabPageListener swipeListener = null;

    private float downX;
    private float downY;
    private float releaseX;
    private float releaseY;
    private float lastX;
    private float lastY;
    /**
     * Drag distance in pixels that counts as a full swipe; a release past half of it (175) flips
     * the page.
     */
    private float swipeDistance = 350;
    /**
     * The smallest move since lastX, in pixels, that can start a swipe.
     */
    private float swipeSlop = 20;
    boolean swiping;
    /**
     * Stays 0 or 1, because setCurrentSwipeToPage ignores any other value.
     */
    int currentPage = 0; //start on buy

    public BuySellFrameLayout(Context context) {
        super(context);
    }

    public BuySellFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //get current page
    public int getCurrentSwipeToPage() {
        return this.currentPage;
    }

    public TabPageListener getSwipeListener() {
        return swipeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                final float x = event.getX();
                final float y = event.getY();
                final float xDiff = Math.abs(x - downX);
                final float yDiff = Math.abs(y - downY);
                final float offset = x - lastX;
                // Requires that the drag is more horizontal than vertical since DOWN, and that it
                // has moved over 20 pixels since lastX.
                if (xDiff > yDiff && Math.abs(offset) > swipeSlop) {
                    swiping = true;
                    // Later offsets are measured from where the swipe began, not from the first
                    // touch.
                    lastX = x;
                    new StringBuilder("BSFrame Intercept action[").append(event.getAction()).append("]").append("return[").append(true).append("]");
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                new StringBuilder("BSFrame Intercept action[").append(event.getAction()).append("]").append("return[").append(false).append("]");
                return false;
            case MotionEvent.ACTION_UP:
                swiping = false;
                new StringBuilder("BSFrame Intercept action[").append(event.getAction()).append("]").append("return[").append(false).append("]");
                return false;
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                downY = event.getY();
                lastY = downY;
                lastX = this.downX;
                break;
            default:
                break;
        }
        new StringBuilder("BSFrame Intercept action[").append(event.getAction()).append("]").append("return[").append(false).append("]");

        // Returning false lets children keep the gesture until a swipe is detected.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                final float xDiff = Math.abs(x - downX);
                final float yDiff = Math.abs(y - downY);
                offset = x - lastX;

                // Covers a swipe that starts here without interception; offset is reset so
                // progress counts from this point.
                if (!swiping && xDiff > yDiff && Math.abs(offset) > swipeSlop) {
                    swiping = true;
                    lastX = x;
                    offset = 0;
                }
                // For example, an offset of -175 gives 0.5, and any distance beyond 350 is capped
                // at 1.
                float percentComplete = Math.abs(offset) / swipeDistance;
                if (percentComplete > 1.0f) {
                    percentComplete = 1.0f;
                }
                if (swiping) {
                    if (offset < 0 && currentPage == 0) {
                        if (swipeListener != null) {
                            // On the buy page, a leftward drag reports progress toward sell.
                            swipeListener.onPageScrolled(0, percentComplete);
                        }
                        new StringBuilder("BSFrame Touch action[").append(ev.getAction()).append("]").append("return[").append(true).append("]");

                        return true;
                    } else if (offset > 0 && currentPage == 1) {
                        if (percentComplete == 0) {//at last swipe
                            if (swipeListener != null) {
                                swipeListener.onPageScrolled(1, 0.0f);
                            }
                        } else {
                            if (swipeListener != null) {
                                swipeListener.onPageScrolled(0, 1.0f - percentComplete);
                            }
                        }
                        new StringBuilder("BSFrame Touch action[").append(ev.getAction()).append("]").append("return[").append(true).append("]");

                        return true;
                    }
                }
                // For moves not consumed above, the down point follows the finger, so the next
                // direction test compares only the latest step; lastX is not moved.
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                new StringBuilder("BSFrame Touch action[").append(ev.getAction()).append("]").append("return[").append(false).append("]");

                return false;
            case MotionEvent.ACTION_UP:
                swiping = false;
                releaseX = ev.getX();
                releaseY = ev.getY();
                offset = releaseX - lastX;
                // Committing needs more than 175 pixels from lastX in the direction that leaves
                // the current page; on page 0, a release 200 pixels left of lastX flips to page 1.
                if (Math.abs(offset) > (swipeDistance / 2)) {
                    if (offset < 0 && currentPage == 0) {
                        setCurrentSwipeToPage(1);
                    }
                    if (offset > 0 && currentPage == 1) {
                        setCurrentSwipeToPage(0);
                    }
                } else if (swipeListener != null) {
                    swipeListener.onPageSelected(currentPage);
                }
                new StringBuilder("BSFrame Touch action[").append(ev.getAction()).append("]").append("return[").append(false).append("]");

                return false;
            case MotionEvent.ACTION_DOWN:
                this.downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                lastX = this.downX;
                break;
            default:
                break;
        }
        new StringBuilder("BSFrame Touch action[").append(ev.getAction()).append("]").append("return[").append(true).append("]");

        // Claiming DOWN and other events keeps later events of the gesture coming to this view.
        return true;
    }

    /**
     * The listener is told even when the page does not change.
     */
    public void setCurrentSwipeToPage(int swipeToPage) {
        if (swipeToPage == 0 || swipeToPage == 1) {
            this.currentPage = swipeToPage;
            if (swipeListener != null) {
                swipeListener.onPageSelected(currentPage);
            }
        }
    }

    public void setSwipeListener(TabPageListener swipeListener) {
        this.swipeListener = swipeListener;
    }

}
