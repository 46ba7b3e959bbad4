/*
 * Builds a bare activity holding an EditText and a QuickVolumeDialog, wires the panel to the field
 * in a given mode, and clicks its step buttons to check the text that results.
 */
package com.brabetix.streaming.buysell.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brabetix.streaming.ks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quick volume panel steps the volume field: equity by 100/1000, derivatives by 1/10, never below 0. */
@RunWith(RobolectricTestRunner.class)
public class QuickVolumeDialogTest {

    private EditText volume;
    private QuickVolumeDialog panel;

    /**
     * Mode 0 is the equity case and mode 1 the derivative case in the tests below; focus is given
     * after the text is set.
     */
    private void open(int mode, String text) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout outer = new FrameLayout(activity);
        // This tag is the same string passed to setupQuickVolumeDialog, so the two must stay
        // equal.
        outer.setTag("bs_outer_equity");
        LinearLayout form = new LinearLayout(activity);
        volume = new EditText(activity);
        form.addView(volume);
        outer.addView(form);
        panel = new QuickVolumeDialog(activity);
        outer.addView(panel);
        activity.setContentView(outer);
        panel.setMode(mode);
        panel.setupQuickVolumeDialog(volume, activity, "bs_outer_equity");
        volume.setText(text);
        volume.requestFocus();
    }

    private String digits() {
        return volume.getText().toString().replace(",", "");
    }

    /**
     * Returns the resource id that the button's left drawable was created from, so buttons can be
     * told apart by their picture.
     */
    private int picture(int button) {
        return shadowOf(((Button) panel.findViewById(button)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void equityStepsByHundredAndThousandAndGroupsDigits() {
        // From 1,250, +1000 gives 2,250 and then -100 gives 2150.
        open(0, "1,250");
        // "100" steps down or up: the buttons' pictures tell which
        assertNotEquals(picture(R.id.vol_minus), picture(R.id.vol_plus));
        panel.findViewById(R.id.vol_plus_more).performClick();
        assertEquals("2,250", volume.getText().toString());
        panel.findViewById(R.id.vol_minus).performClick();
        assertEquals("2150", digits());
    }

    @Test
    public void derivativeStepsByOneAndTenAndStopsAtZero() {
        // 5 minus 10 stops at 0 instead of going to -5; +1 then gives 1.
        open(1, "5");
        panel.findViewById(R.id.vol_minus_more).performClick();
        assertEquals("0", digits());
        panel.findViewById(R.id.vol_plus).performClick();
        assertEquals("1", digits());
    }
}
