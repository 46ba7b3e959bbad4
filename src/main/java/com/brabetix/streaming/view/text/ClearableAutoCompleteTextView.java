/*
 * Autocomplete text field that shows a clear icon in its right compound-drawable slot while it has
 * focus and holds text, and empties itself when that icon is tapped. The view registers itself as
 * its own touch and focus listener and passes itself to a SearchTextWatcher in the SearchListener
 * role. Focus changes reach onFocusChange and query changes reach onQueryChanged, and both toggle
 * the icon through setClearIconVisible. Listeners supplied by callers are only stored, and are
 * called after the view's own handling. An input filter appended at setup upper-cases typed text
 * while symbolMode is true.
 */
package com.brabetix.streaming.view.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brabetix.streaming.view.StreamingAutoCompleteThemeText;
import com.brabetix.streaming.view.indexable.SearchListener;
import com.brabetix.streaming.view.indexable.SearchTextWatcher;

/**
 * Same as {@link ClearableEditTextView} except with autocomplete instead
 * of editText. Related descriptions of {@code ClearableEditTextView} apply.
 */
public class ClearableAutoCompleteTextView extends StreamingAutoCompleteThemeText implements View.OnFocusChangeListener, View.OnTouchListener,
        SearchListener {
    /**
     * Caller's focus listener, stored by the overridden setOnFocusChangeListener; onFocusChange
     * calls it after updating the icon, and it may be null.
     */
    private View.OnFocusChangeListener focusListener;
    /**
     * Caller's touch listener; it receives touches outside the icon zone, or every touch while the
     * icon is hidden.
     */
    private View.OnTouchListener touchListener;

    /**
     * Told after a tap on the icon has emptied the text; may be null.
     */
    private ClearIconListener listener;
    /**
     * Kept even while hidden, so setClearIconVisible can put the same drawable back into the right
     * slot.
     */
    private Drawable clearIcon;
    /**
     * Symbol entry: typed letters are upper-cased, as symbols are.
     */
    public boolean symbolMode;

    public ClearableAutoCompleteTextView(Context context) {
        super(context);
        initView();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public ClearableAutoCompleteTextView(final Context context,
                                         final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    /**
     * Runs after the super constructor because it reads the right compound drawable set from
     * layout attributes. Without one it falls back to a platform drawable faded to alpha 70 of
     * 255.
     */
    private void initView() {
        clearIcon = getCompoundDrawables()[2];

        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(
                    android.R.drawable.presence_offline);

            clearIcon.setAlpha(70);
        }

        /* Set bounds of our X button */
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());

        // Starts hidden; it appears once the field has focus and non-empty text.
        setClearIconVisible(false);

        // Calls super because this class overrides both setters to only store the caller's
        // listener; the overridden versions would never register the view with the framework.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);

        addTextChangedListener(new SearchTextWatcher(this, this));

        // Copies the filters already present, such as a length limit from layout, and appends one
        // more, so setFilters does not drop them.
        InputFilter[] filters = getFilters();
        InputFilter[] withCaps = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, withCaps, 0, filters.length);
        withCaps[filters.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Per the InputFilter contract, null keeps the input as typed. In symbol mode the
                // inserted slice comes back upper-cased, so typing "abc" yields "ABC".
                return symbolMode ? source.subSequence(start, end).toString().toUpperCase() : null;
            }
        };
        setFilters(withCaps);
    }

    /**
     * Null and a zero-length sequence both give false.
     */
    private static boolean isNotEmpty(final CharSequence charSequence) {
        return charSequence != null && charSequence.length() != 0;
    }

    @Override
    public final void onQueryChanged(final String text) {
        // Only while focused, so text set in code on an unfocused field does not bring the icon
        // up.
        if (isFocused()) {
            setClearIconVisible(ClearableAutoCompleteTextView.isNotEmpty(text));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus the icon follows the current text; on losing focus it is always hidden.
        if (hasFocus) {
            setClearIconVisible(ClearableAutoCompleteTextView.isNotEmpty(getText()));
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

        // Slot 2 is null while the icon is hidden, so hidden-icon touches skip the hit test and go
        // straight to the caller's listener.
        if ((getCompoundDrawables()[2] != null)) {

            // The hit zone starts at width minus right padding minus icon width. For example,
            // width 400, padding 16 and icon 48 give a touch at x greater than 336.
            float xWithinRightPadding = motionEvent.getX();

            /* Touch lies on the clear icon at the right edge */
            final boolean realWith = (xWithinRightPadding > getWidth()
                    - getPaddingRight() - clearIcon.getIntrinsicWidth());

            if (realWith) {
                // Every event in the zone is consumed, not only the release, so neither the
                // caller's listener nor the view's own touch handling sees it; only ACTION_UP
                // clears.
                result = true;
                clearIcon.setAlpha(70);

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    clearIcon.setAlpha(-70);
                    // The text is cleared before the listener is called, so onTextCleared already
                    // sees an empty field.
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

        // False when no caller listener handled the event, which lets the view's normal touch
        // handling run.
        return result;
    }

    /**
     * Hides the icon by putting null into the right slot, keeping the left, top and bottom
     * drawables.
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable x = clearIcon;

        if (!visible) {
            x = null;
        }

        /* Index 2 is the right-hand drawable */
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], x, getCompoundDrawables()[3]);
    }

    public void setListener(ClearIconListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        /* This view stays the real listener and forwards to the stored one */
        this.focusListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        /* This view stays the real listener and forwards to the stored one */
        this.touchListener = onTouchListener;
    }
}
