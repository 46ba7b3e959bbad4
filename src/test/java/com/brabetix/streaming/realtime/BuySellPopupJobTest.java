/*
 * Walks through the watch list's buy/sell shortcut against StandInServer. A long press on the
 * KBANK row starts PopupBuySellActivity for a result. The test builds that popup from the recorded
 * intent, checks its quote, its favourites tray and the size of its Sell button, and taps Sell. It
 * then hands the popup's result back to MainActivity, pauses and resumes it, and waits until the
 * Buy/Sell tab's equity form holds KBANK on the sell side at the best bid.
 */
package com.brabetix.streaming.realtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.buysell.BuySellEquityFragment;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.PopupBuySellActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;

/** The buy/sell shortcut popup from a watch-list row: its quote, and its sell action opening the Buy/Sell form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class BuySellPopupJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void longPressedRowOpensPopupAndItsSellOpensTheSellForm() {
        final WatchFragment watch = RealtimeScreens.open(1);
        // The row has to be laid out and priced before the long press, because it is found among
        // the list's visible children.
        RealtimeScreens.await(() -> WatchFragmentTest.row(watch, "KBANK") != null
                && "146.00".equals(WatchFragmentTest.row(watch, "KBANK").px.getText().toString()));
        ListView list = watch.listView;
        WatchListItem row = WatchFragmentTest.row(watch, "KBANK");
        int position = list.getPositionForView(row);
        // The listener is called directly with the row's position, which is also passed as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        MainActivity main = (MainActivity) watch.getActivity();
        // The popup is started for a result, and Robolectric records the intent and request
        // instead of launching it.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PopupBuySellActivity.class.getName(), opened.intent.getComponent().getClassName());

        final PopupBuySellActivity popup = Robolectric.buildActivity(PopupBuySellActivity.class, opened.intent).setup().get();
        assertEquals("KBANK", ((TextView) popup.findViewById(R.id.symbol)).getText().toString());
        // The popup fetches its own quote; 145.50 is KBANK's best bid.
        RealtimeScreens.await(() -> "145.50".equals(((TextView) popup.findViewById(R.id.bestbid)).getText().toString()));
        // the favourites tray opens on the first tap of its button
        assertEquals(false, popup.findViewById(R.id.fav_list_view).isShown());
        popup.findViewById(R.id.fav_main_btn).performClick();
        // Idling the main looper runs the work that the button click posted, after which the tray
        // is shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(true, AppStartTest.shown(popup.findViewById(R.id.fav_list_view)));
        // Buy and Sell are a finger's size; the tap lands where Sell is drawn
        android.graphics.Rect sell = RealtimeScreens.drawn(popup.findViewById(R.id.best_bid_sell));
        // The drawn bounds of Sell must be at least 48 pixels on each side.
        assertEquals(true, sell.width() >= 48 && sell.height() >= 48);
        RealtimeScreens.tap(popup.findViewById(R.id.best_bid_sell));
        assertEquals(true, popup.isFinishing());
        // Sell sets RESULT_OK and finishes the popup.
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());

        // back on the main screen: the result, then its resume, as when the popup closes
        shadowOf(main).receiveResult(opened.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        // Lifecycle calls go through the ActivityThread's Instrumentation so that MainActivity
        // gets onPause and onResume.
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        // The Buy/Sell tab index comes from the session's customizer rather than being fixed.
        int tab = SessionState.getInstance().customizer.getBuySellPosition();
        // form(main, tab) returns null until the child fragment is added, so the wait checks for
        // null before reading fragmentResumed.
        RealtimeScreens.await(() -> main.currentTab == tab && form(main, tab) != null && form(main, tab).fragmentResumed);
        BuySellEquityFragment form = form(main, tab);
        RealtimeScreens.await(() -> "KBANK".equals(((TextView) form.getView().findViewById(R.id.bs_eq_symbol)).getText().toString()));
        // The Sell action leaves side at 1, and the price field takes the best bid of 145.50 that
        // the popup showed.
        assertEquals(1, form.side);
        assertEquals("145.50", ((TextView) form.getView().findViewById(R.id.bs_eq_price)).getText().toString());
    }

    /**
     * Searches the child fragments of the page registered for the tab and returns the first
     * BuySellEquityFragment, or null when there is none.
     */
    static BuySellEquityFragment form(MainActivity main, int tab) {
        for (Fragment f : main.getRegisteredFragment(tab).getChildFragmentManager().getFragments()) {
            if (f instanceof BuySellEquityFragment) {
                return (BuySellEquityFragment) f;
            }
        }
        return null;
    }
}
