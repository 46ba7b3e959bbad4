/*
 * Opens the watch sub tab for the demo user and checks the KBANK row of its favourites against the
 * StandInServer's quote. It then taps the column headers: the first tap swaps change and % change
 * for bid and offer, and tapping each later header in turn brings the change columns back.
 */
package com.brabetix.streaming.realtime;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.AppStartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Watch list of the demo user's favourites against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class WatchFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Maps a symbol to its on-screen row by subtracting the first visible position; a symbol
     * scrolled out of view or missing from the list gives an index outside the children, so the
     * result is null.
     */
    static WatchListItem row(WatchFragment watch, String symbol) {
        int position = watch.symbols.indexOf(symbol);
        return (WatchListItem) watch.listView.getChildAt(position - watch.listView.getFirstVisiblePosition());
    }

    @Test
    public void favouritesShowQuotesAndColumnModesCycle() {
        final WatchFragment watch = RealtimeScreens.open(1);
        // The row is looked up again on each poll because the list can rebuild its children as
        // data arrives.
        RealtimeScreens.await(() -> watch.symbols.contains("KBANK") && row(watch, "KBANK") != null && "146.00".equals(row(watch, "KBANK").px.getText().toString()));
        assertEquals("Favourite 1", watch.symbolCategory.getText().toString());
        assertEquals(View.VISIBLE, row(watch, "KBANK").change.getVisibility());
        assertEquals("+1.00", row(watch, "KBANK").change.getText().toString());

        // the price shows beside the symbol
        RealtimeScreens.drawn(row(watch, "KBANK").px);
        AppStartTest.apart(row(watch, "KBANK").px, row(watch, "KBANK").change, row(watch, "KBANK").pChange);
        RealtimeScreens.tap(watch.changePChange);
        RealtimeScreens.await(() -> row(watch, "KBANK").bid.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(watch, "KBANK").change.getVisibility());
        assertEquals(View.VISIBLE, watch.bidOffer.getVisibility());
        assertEquals("145.50", row(watch, "KBANK").bid.getText().toString());
        assertEquals("146.00", row(watch, "KBANK").offer.getText().toString());

        // each column header shown is a tap target that moves on to the next columns, round to the first
        View[] headers = {watch.bidOffer, watch.projPxClose, watch.highLow, watch.volume, watch.value};
        // Five more taps bring the row back to change, so the headers cycle through six column
        // sets.
        for (View header : headers) RealtimeScreens.tap(header);
        RealtimeScreens.await(() -> row(watch, "KBANK").change.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, watch.changePChange.getVisibility());
    }
}
