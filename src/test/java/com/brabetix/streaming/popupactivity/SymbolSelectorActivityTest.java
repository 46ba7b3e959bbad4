/*
 * Starts SymbolSelectorActivity with a symbol list and a blacklist in its intent, reads what its
 * list view offers and taps one symbol. The choice comes back through SessionState.userFilter,
 * which the @After resets so the shared singleton does not carry it into other tests.
 */
package com.brabetix.streaming.popupactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Symbol search: the caller's list minus the blacklist is offered; a tap stores the symbol for the caller. */
@RunWith(RobolectricTestRunner.class)
public class SymbolSelectorActivityTest {

    @After
    public void restore() {
        SessionState.getInstance().userFilter = null;
    }

    @Test
    public void tapOnSymbolStoresItAsUserFilterAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymbolSelectorActivity.class);
        intent.putStringArrayListExtra("SYMBOL_LIST_KEY", new ArrayList<String>(Arrays.asList("S50H27", "S50M27", "GFH27")));
        intent.putStringArrayListExtra("BLACKLIST_KEY", new ArrayList<String>(Arrays.asList("S50H27")));
        // IS_SET_CURRENT false is the case tested here. marketFilter is captured below so the test
        // can show the tap leaves it as it was.
        intent.putExtra("IS_SET_CURRENT", false);
        intent.putExtra("IS_SHOW_BAR", false);
        SymbolSelectorActivity activity = Robolectric.buildActivity(SymbolSelectorActivity.class, intent).setup().get();
        String marketBefore = SessionState.getInstance().marketFilter;

        ListView list = activity.findViewById(R.id.all_symbol_listview);
        ListAdapter adapter = list.getAdapter();
        List<String> shown = new ArrayList<String>();
        int position = -1;
        // Only String items are collected as shown symbols. The index of S50M27 is kept for the
        // tap and stays -1 if that symbol is not offered.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof String) shown.add((String) item);
            if ("S50M27".equals(item)) position = i;
        }
        assertTrue(shown.contains("GFH27"));
        // S50H27 is in both lists, so its absence shows the blacklist is applied.
        assertTrue(!shown.contains("S50H27"));

        list.performItemClick(null, position, position);

        assertEquals("S50M27", SessionState.getInstance().userFilter);
        assertEquals(marketBefore, SessionState.getInstance().marketFilter);
        assertTrue(activity.isFinishing());
    }
}
