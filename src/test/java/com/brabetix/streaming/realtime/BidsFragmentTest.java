/*
 * Drives the bids screen of the running app against StandInServer. RealtimeScreens.open(3) gives
 * the BidsFragment, and the test waits for the first favourite's row to fill. It checks three
 * visible levels, then taps the five-level button and checks the deeper prices, then taps back to
 * three.
 */
package com.brabetix.streaming.realtime;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.StreamingApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Bids and offers of the favourites against the stand-in, three levels and then five. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class BidsFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once for the whole class, before the app under
        // StreamingApplication connects to it.
        StandInServer.start();
    }

    @Test
    public void firstFavouriteShowsThreeLevelsThenFive() {
        final BidsFragment bids = RealtimeScreens.open(3);
        // Waits both for a row to be laid out and for its best bid to arrive, since the list can
        // exist before any prices do.
        RealtimeScreens.await(() -> bids.listView.getChildCount() > 0
                && "34.00".equals(((BidOfferListItem) bids.listView.getChildAt(0)).bidPxs[0].getText().toString()));
        final BidOfferListItem row = (BidOfferListItem) bids.listView.getChildAt(0);
        assertEquals("Favourite 1", bids.symbolCategory.getText().toString());
        assertEquals("PTT", row.symbol.getText().toString());
        assertEquals("34.25", row.offerPxs[0].getText().toString());
        AppStartTest.apart(row.bidQtys[0], row.bidPxs[0], row.offerPxs[0], row.offerQtys[0]);
        // In three-level mode the fourth row of levels is hidden.
        assertEquals(View.GONE, row.row4.getVisibility());

        RealtimeScreens.tap(bids.fiveBids);
        RealtimeScreens.await(() -> row.row4.getVisibility() == View.VISIBLE);
        // Index 4 is the fifth level, so 33.00 and 35.25 are the deepest bid and offer.
        assertEquals("33.00", row.bidPxs[4].getText().toString());
        assertEquals("35.25", row.offerPxs[4].getText().toString());
        RealtimeScreens.tap(bids.threeBids);
        // The same row object is polled after each tap, so the mode switch is expected to update
        // the existing row views rather than replace them.
        RealtimeScreens.await(() -> row.row4.getVisibility() == View.GONE);
    }
}
