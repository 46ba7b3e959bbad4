/*
 * Shows the seconds-capable time picker dialog, changes only its second, and checks that both the
 * dialog title and the listener's callback carry the new value.
 */
package com.brabetix.streaming.buysell.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.brabetix.streaming.ks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The validity time picker of the derivative form hands back hour, minute and second. */
@RunWith(RobolectricTestRunner.class)
public class TimePickerDialogTest {

    @Test
    public void setTimeReportsSecondsChosenOnThePicker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array, so the anonymous listener can write the three values it is handed.
        final int[] chosen = new int[3];
        // The dialog opens at 9:05:07.
        TimePickerDialog dialog = new TimePickerDialog(activity, new OnTimeSetListener() {
            @Override
            public void onTimeSet(int hourOfDay, int minute, int seconds) {
                chosen[0] = hourOfDay;
                chosen[1] = minute;
                chosen[2] = seconds;
            }
        }, 9, 5, 7);
        dialog.show();
        TimePicker picker = (TimePicker) dialog.findViewById(R.id.timePicker);
        // The second is set to 30 and the change callback is raised from 7 to 30, after which the
        // title ends in ":30".
        picker.setCurrentSecond(30);
        picker.onValueChange(null, 7, 30);
        assertTrue(String.valueOf(Shadows.shadowOf(dialog).getTitle()).endsWith(":30"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the positive button's callback reaches the listener before the
        // array is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Hour and minute keep their starting values and only the second becomes 30.
        assertArrayEquals(new int[] {9, 5, 30}, chosen);
    }
}
