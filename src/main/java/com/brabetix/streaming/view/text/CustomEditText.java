/*
 * Clearable edit field that, when Back or Enter is released before the input method handles it,
 * hides an optional attached view, drops focus and consumes the key.
 */
package com.brabetix.streaming.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

public class CustomEditText extends ClearableEditTextView {
    /**
     * Set by setAttached; when null, only focus is cleared.
     */
    View attachedView;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only ACTION_UP acts. Key-down events and all other keys fall through to the default
     * handling.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (this.attachedView != null) {
                    this.attachedView.setVisibility(View.INVISIBLE);
                }
                // Losing focus runs the inherited onFocusChange, which hides the clear icon and
                // forwards to any caller focus listener.
                clearFocus();
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (this.attachedView != null) {
                    this.attachedView.setVisibility(View.INVISIBLE);
                }
                clearFocus();
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setAttached(View v) {
        this.attachedView = v;
    }
}
