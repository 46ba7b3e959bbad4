/*
 * Edit field that shows a clear icon in its right compound-drawable slot while focused and
 * non-empty, and empties the text when the icon is released on. The view is its own touch and
 * focus listener, and also the SearchListener of a SearchTextWatcher, so focus and query changes
 * both pass through setClearIconVisible. Caller listeners are only stored and are called after the
 * view's own handling. The public showClearButton flag vetoes the icon altogether.
 */
package com.brabetix.streaming.view.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brabetix.streaming.view.StreamingEditText;
import com.brabetix.streaming.view.indexable.SearchListener;
import com.brabetix.streaming.view.indexable.SearchTextWatcher;

public class ClearableEditTextView extends StreamingEditText implements View.OnFocusChangeListener, View.OnTouchListener,
        SearchListener {
    /**
     * Told after a tap on the icon has cleared the text; may be null.
     */
    private ClearIconListener listener;
    /**
     * Taken from the layout's right drawable, or a platform drawable when none is set; it stays in
     * this field while hidden.
     */
    private Drawable clearIcon;
    /**
     * Caller listeners, stored by the overridden setters, called after this view's own handling;
     * either may be null.
     */
    private View.OnFocusChangeListener focusListener;
    private View.OnTouchListener touchListener;
    /**
     * When false the clear icon never shows.
     */
    public boolean showClearButton = true;

    public ClearableEditTextView(Context context) {
        super(context);
        initView();
    }

    public ClearableEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public ClearableEditTextView(final Context context,
                                 final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    /**
     * Must follow the super constructor, since it reads the compound drawables applied from layout
     * attributes.
     */
    private void initView() {
        clearIcon = getCompoundDrawables()[2];

        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(
                    android.R.drawable.presence_offline);
        }

        /* Set bounds of our X button */
        clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(),
                this.clearIcon.getIntrinsicHeight());

        setClearIconVisible(false);

        // Calls super directly; the overridden setters below only store the caller's listener and
        // would leave this view unregistered.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);

        // Attaches a SearchTextWatcher with this view in the SearchListener role, the interface
        // whose onQueryChanged method toggles the icon.
        addTextChangedListener(new SearchTextWatcher(this, this));
    }

    /**
     * Null and zero-length input both count as empty.
     */
    private static boolean isNotEmpty(final CharSequence charSequence) {
        return charSequence != null && charSequence.length() != 0;
    }

    @Override
    public final void onQueryChanged(final String text) {
        // Ignored while unfocused, so text set in code does not show the icon on an inactive
        // field.
        if (this.isFocused()) {
            setClearIconVisible(ClearableEditTextView.isNotEmpty(text));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus gained shows the icon only if text exists; focus lost always hides it.
        if (hasFocus) {
            setClearIconVisible(ClearableEditTextView.isNotEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }

        if (this.focusListener != null) {
            this.focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result = false;

        // A hidden icon leaves slot 2 null, so taps on that area go to the caller's listener
        // instead.
        if ((getCompoundDrawables()[2] != null)) {

            // The icon zone begins at width minus right padding minus icon width; with width 300,
            // padding 12 and icon 40, touches at x above 248 count.
            float xWithinRightPadding = motionEvent.getX();

            /* Touch lies on the clear icon at the right edge */
            final boolean realWith = (xWithinRightPadding > getWidth()
                    - getPaddingRight() - this.clearIcon.getIntrinsicWidth());

            if (realWith) {
                // Down, move and up in the zone are all consumed; only ACTION_UP clears the text.
                result = true;
                this.clearIcon.setAlpha(70);

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    this.clearIcon.setAlpha(-70);

                    final Drawable x = this.clearIcon;

                    /* Index 2 is the right-hand drawable */
                    setCompoundDrawables(getCompoundDrawables()[0],
                            getCompoundDrawables()[1], x, getCompoundDrawables()[3]);

                    // The text is emptied before onTextCleared runs, so the listener sees the
                    // field already blank.
                    setText("");
                    if (listener != null) {
                        listener.onTextCleared();
                    }
                }
            } else
                if (this.touchListener != null) {
                    result = this.touchListener.onTouch(view, motionEvent);
                }
        } else {
            if (this.touchListener != null) {
                result = this.touchListener.onTouch(view, motionEvent);
            }

        }

        // Returning false lets the view's normal touch handling process the event.
        return result;
    }

    /**
     * The icon appears only when both visible and showClearButton are true. Changing
     * showClearButton takes effect at the next focus or text change.
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable x = null;

        if (visible && showClearButton) {
            x = this.clearIcon;
        }

        /* Index 2 is the right-hand drawable */
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], x, getCompoundDrawables()[3]);
    }

    public void setListener(ClearIconListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnFocusChangeListener(
            View.OnFocusChangeListener onFocusChangeListener) {
        /* This view stays the real listener and forwards to the stored one */
        this.focusListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        /* This view stays the real listener and forwards to the stored one */
        this.touchListener = onTouchListener;
    }
}
