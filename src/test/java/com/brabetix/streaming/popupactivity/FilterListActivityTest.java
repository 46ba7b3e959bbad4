/*
 * Builds FilterListActivity against the shared SessionState singleton. Its stockTypes list both
 * sets the initial boxes and receives the result. The test sets that list to Common Stock alone
 * before building the activity, and the @After puts it back to Common Stock alone afterwards.
 */
package com.brabetix.streaming.popupactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Security-type filter: boxes show the session's stock types; close stores the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class FilterListActivityTest {

    @After
    public void restore() {
        // SessionState is a singleton shared across the run, so the list is reset to keep this
        // test's choice from reaching other tests.
        SessionState.getInstance().stockTypes.clear();
        SessionState.getInstance().stockTypes.add("Common Stock");
    }

    @Test
    public void closeStoresCheckedTypes() {
        SessionState.getInstance().stockTypes.clear();
        SessionState.getInstance().stockTypes.add("Common Stock");
        FilterListActivity activity = Robolectric.buildActivity(FilterListActivity.class).setup().get();
        LinearLayout list = activity.findViewById(R.id.filter_list);
        String[] types = activity.getResources().getStringArray(R.array.filter_sectype);
        // There is one box per entry of R.array.filter_sectype, in the same order, so index 0 is
        // Common Stock.
        assertEquals(types.length, list.getChildCount());

        CheckBox common = (CheckBox) list.getChildAt(0);
        CheckBox warrant = (CheckBox) list.getChildAt(1);
        assertEquals("Common Stock", common.getText().toString());
        assertTrue(common.isChecked());
        assertFalse(warrant.isChecked());

        common.setChecked(false);
        warrant.setChecked(true);
        activity.findViewById(R.id.filter_close_button).performClick();

        // Only the warrant box is checked at close, so the stored list holds exactly its label and
        // Common Stock is gone.
        assertEquals(Collections.singletonList(warrant.getText().toString()), SessionState.getInstance().stockTypes);
        assertTrue(activity.isFinishing());
    }
}
