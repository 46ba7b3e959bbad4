/*
 * Draws a red, rounded count badge in bold white text over a target view. The constructor puts a
 * new FrameLayout into the target's old slot in its parent, moves the target into it, and stacks
 * the badge on top with a gravity taken from the badge position. setCount then sets the text and
 * shows or hides the badge.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge drawn over a corner of a target view (the unread-notification count on the
 * notification icon). The target is wrapped in a FrameLayout in its place, with the badge on top.
 * The badge is hidden while the count is 0 or less.
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    /**
     * Read by attachTo during the constructor, so any other corner must be set afterwards through
     * setBadgePosition.
     */
    private int badgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics()));
        setBackground(background);
        // Stays hidden until setCount receives a positive value.
        setVisibility(View.GONE);
        // With a null target the badge is created but not placed in any layout.
        if (target != null) {
            attachTo(context, target);
        }
    }

    private void attachTo(Context context, View target) {
        // A target not yet added to a ViewGroup is left alone, and the badge stays unattached.
        if (!(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // The index and layout params are read before removal so the container takes the target's
        // exact slot and size rules. The removal is needed because a view can have only one
        // parent.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, params);
        container.addView(target);
        // Added after the target, so the FrameLayout draws it on top.
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravityOf(badgePosition)));
    }

    private static int gravityOf(int position) {
        switch (position) {
        case POSITION_TOP_LEFT:
            return Gravity.TOP | Gravity.LEFT;
        case POSITION_BOTTOM_LEFT:
            return Gravity.BOTTOM | Gravity.LEFT;
        case POSITION_BOTTOM_RIGHT:
            return Gravity.BOTTOM | Gravity.RIGHT;
        case POSITION_CENTER:
            return Gravity.CENTER;
        // Unknown positions fall back to the top-right corner.
        default:
            return Gravity.TOP | Gravity.RIGHT;
        }
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        // Only an attached badge has FrameLayout params; otherwise the position is just stored.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravityOf(position);
            requestLayout();
        }
    }

    /**
     * Shows the count, "99+" above 99; 0 or less hides the badge.
     */
    public void setCount(int count) {
        // For example, 150 shows "99+" and 7 shows "7". 0 sets the text "0", but the next line
        // hides it.
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
