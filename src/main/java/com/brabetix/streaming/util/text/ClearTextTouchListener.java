/*
 * Turns the right-hand compound drawable of an EditText into a clear button: it shows a pressed
 * icon on touch-down and empties the text on release.
 */
package com.brabetix.streaming.util.text;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brabetix.streaming.ks.R;

public final class ClearTextTouchListener implements View.OnTouchListener {
    private EditText editText;

    public ClearTextTouchListener() {
        this(null);
    }

    public ClearTextTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no EditText (the no-arg constructor), the touch is always passed on unhandled.
        if (editText == null) {
            return false;
        }

        // Index 2 is the right drawable, so the hit zone is a strip on the right as wide as the
        // icon; width 400 with a 48-pixel icon accepts x of 352 or more. That drawable must exist,
        // or this throws.
        if (event.getX() >= (editText.getWidth() - editText.getCompoundDrawables()[2].getBounds().width())) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_clear_search_press, 0);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_clear_search, 0);
                editText.setText("");
                return true;
            }
        }
        // A cancel anywhere restores the normal icon, so the pressed icon never stays shown.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_clear_search, 0);
        }
        return false;
    }
}
