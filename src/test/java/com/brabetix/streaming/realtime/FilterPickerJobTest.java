package com.brabetix.streaming.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.CategoryListActivity;
import com.brabetix.streaming.popupactivity.FilterListActivity;
import com.brabetix.streaming.realtime.model.ListEntry;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The watch list follows the category picked in the category popup and the security types ticked in the filter popup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class FilterPickerJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** In the category popup's SET tab: a tap on the entry of each name in turn (a group's entry opens its sub list). */
    static void pickOnSetTab(CategoryListActivity popup, String... names) {
        TabHost tabs = popup.findViewById(android.R.id.tabhost);
        // what a tap on the SET tab does (Robolectric's TabHost keeps no tab indicator views)
        tabs.setCurrentTab(1);
        ListView list = tabs.getCurrentView().findViewById(R.id.category_view_list);
        for (String name : names) {
            ListAdapter adapter = list.getAdapter();
            int position = 0;
            while (!name.equals(((ListEntry) adapter.getItem(position)).name)) position++;
            list.performItemClick(null, position, adapter.getItemId(position));
            list = popup.findViewById(R.id.category_next_listview);
        }
    }

    @Test
    public void sectorPickedInTheSetTabListsItsSymbols() {
        final WatchFragment watch = RealtimeScreens.open(1);
        RealtimeScreens.await(() -> FavouriteEditJobTest.rows(watch).size() == 3);
        watch.symbolCategory.performClick();
        RealtimeScreens.popup(watch.getActivity(), CategoryListActivity.class, popup -> pickOnSetTab(popup, "Sector", "BANK"));
        // the stand-in's equities of that sector, in place of the favourites
        RealtimeScreens.await(() -> Arrays.asList("KBANK").equals(FavouriteEditJobTest.rows(watch)));
        assertEquals("BANK", watch.symbolCategory.getText().toString());
    }

    @Test
    public void categoryAndSecurityTypeChoicesDecideTheList() {
        final WatchFragment watch = RealtimeScreens.open(1);
        RealtimeScreens.await(() -> FavouriteEditJobTest.rows(watch).size() == 3);
        assertEquals(View.GONE, watch.filterTextView.getVisibility());

        // SET tab, the all-symbol list: the stand-in's equities by symbol, with no filter
        RealtimeScreens.tap(watch.symbolCategory);
        RealtimeScreens.popup(watch.getActivity(), CategoryListActivity.class, popup -> pickOnSetTab(popup, ".all symbol"));
        RealtimeScreens.await(() -> Arrays.asList("AOT", "CPALL", "KBANK", "PTT").equals(FavouriteEditJobTest.rows(watch)));
        assertEquals(View.GONE, watch.filterTextView.getVisibility());

        // the active list ".most active value": the stand-in's equities by traded value
        RealtimeScreens.tap(watch.symbolCategory);
        RealtimeScreens.popup(watch.getActivity(), CategoryListActivity.class, popup -> pickOnSetTab(popup, ".most active value"));
        RealtimeScreens.await(() -> Arrays.asList("KBANK", "AOT", "PTT", "CPALL").equals(FavouriteEditJobTest.rows(watch)));
        assertEquals(".most active value", watch.symbolCategory.getText().toString());

        // warrants only: none of the stand-in's equities is one
        assertEquals(View.VISIBLE, watch.filterTextView.getVisibility());
        RealtimeScreens.tap(watch.filterTextView);
        RealtimeScreens.popup(watch.getActivity(), FilterListActivity.class, popup -> {
            LinearLayout types = popup.findViewById(R.id.filter_list);
            CheckBox common = (CheckBox) types.getChildAt(0);
            CheckBox warrant = (CheckBox) types.getChildAt(1);
            assertTrue(common.isChecked());
            common.performClick();
            warrant.performClick();
            popup.findViewById(R.id.filter_close_button).performClick();
        });
        RealtimeScreens.await(() -> FavouriteEditJobTest.rows(watch).isEmpty());
        assertEquals(".most active value", watch.symbolCategory.getText().toString());
    }
}
