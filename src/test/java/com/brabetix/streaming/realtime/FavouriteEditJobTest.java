/*
 * Edits the favourites in the watch list and checks that the saved list comes back from
 * StandInServer after a fresh login. rows reads every adapter item, while row finds a laid-out
 * WatchListItem by symbol. The first test renames KBANK to S50H27, deletes AOT and adds CPALL,
 * then saves and logs in again. saveAndLogInAgain must run last: it ends edit mode, waits for the
 * save on AsyncTask's serial executor, drops the session state and the gateway session, and
 * reopens the watch list.
 */
package com.brabetix.streaming.realtime;

import static org.junit.Assert.assertEquals;

import android.os.AsyncTask;
import android.view.View;

import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.realtime.model.SymbolItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Editing the favourites in the watch list: rename, delete and add through the app's symbol picker, save. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class FavouriteEditJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * The symbols come from the adapter's items, so rows that are off screen are counted too.
     */
    static List<String> rows(WatchFragment watch) {
        List<String> symbols = new ArrayList<String>();
        for (int i = 0; i < watch.listView.getAdapter().getCount(); i++) {
            symbols.add(((SymbolItem) watch.listView.getAdapter().getItem(i)).symbol);
        }
        return symbols;
    }

    /**
     * Only children that are laid out are searched, so this returns null for a symbol that is not
     * on screen, and callers wait for it.
     */
    static WatchListItem row(WatchFragment watch, String symbol) {
        for (int i = 0; i < watch.listView.getChildCount(); i++) {
            WatchListItem item = (WatchListItem) watch.listView.getChildAt(i);
            if (symbol.equals(item.stockData.symbol)) return item;
        }
        return null;
    }

    @Test
    public void renameDeleteAddAndSaveReachTheStandIn() {
        final WatchFragment watch = RealtimeScreens.open(1);
        RealtimeScreens.await(() -> row(watch, "AOT") != null);
        // The account "demo" starts with these three favourites in this order.
        assertEquals(Arrays.asList("PTT", "KBANK", "AOT"), rows(watch));

        RealtimeScreens.tap(watch.editTextView);
        // Edit mode shows each row's symbolEdit control.
        RealtimeScreens.await(() -> row(watch, "KBANK") != null && row(watch, "KBANK").symbolEdit.isShown());

        RealtimeScreens.tap(row(watch, "KBANK").symbolEdit);
        // The symbol picked here takes KBANK's place in the list, which is why S50H27 ends up
        // second.
        RealtimeScreens.pick(watch.getActivity(), "S50H27");
        RealtimeScreens.await(() -> rows(watch).contains("S50H27"));

        RealtimeScreens.await(() -> row(watch, "AOT") != null);
        // each row in edit mode shows its reorder handle beside its delete button
        RealtimeScreens.drawn(row(watch, "AOT").changeSeq);
        // Deleting takes two taps: deleteSymbol reveals deleteSymbolConfirm, and the tap on that
        // confirm removes the row.
        RealtimeScreens.tap(row(watch, "AOT").deleteSymbol);
        RealtimeScreens.await(() -> row(watch, "AOT").deleteSymbolConfirm.isShown());
        RealtimeScreens.tap(row(watch, "AOT").deleteSymbolConfirm);
        RealtimeScreens.await(() -> !rows(watch).contains("AOT"));

        RealtimeScreens.await(() -> watch.addTextView.getVisibility() == View.VISIBLE);
        RealtimeScreens.tap(watch.addTextView);
        RealtimeScreens.pick(watch.getActivity(), "CPALL");
        RealtimeScreens.await(() -> rows(watch).contains("CPALL"));
        // The added symbol goes to the end, after the renamed one.
        assertEquals(Arrays.asList("PTT", "S50H27", "CPALL"), rows(watch));

        final WatchFragment again = saveAndLogInAgain(watch, "demo", "demo1234");
        RealtimeScreens.await(() -> rows(again).size() == 3);
        assertEquals(Arrays.asList("PTT", "S50H27", "CPALL"), rows(again));
    }

    /** Ends the edit (the app saves the list), then logs in anew (nothing kept in memory) and opens the watch list. */
    static WatchFragment saveAndLogInAgain(WatchFragment watch, String user, String password) {
        // A second tap on edit leaves edit mode, which queues the save.
        RealtimeScreens.tap(watch.editTextView);
        // the save runs on the app's serial background queue: what is queued after it runs once it is done
        final AtomicBoolean saved = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in queue order, so this marker runs only after
        // the save queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> saved.set(true));
        RealtimeScreens.await(saved::get);

        // Both the in-memory session state and the gateway session are dropped, so the next list
        // must be loaded from the server.
        SessionState.getInstance().reset();
        GatewayImpl.getInstance().getSession().close();
        // Opens the watch list again after logging in with the given account.
        return RealtimeScreens.open(1, user, password);
    }

    @Test
    public void savedListKeepsItsPlaceAmongTheLists() {
        // The "favorder" account starts with two favourites.
        final WatchFragment watch = RealtimeScreens.open(1, "favorder", "favorder1234");
        RealtimeScreens.await(() -> rows(watch).size() == 2);
        watch.editTextView.performClick();
        // The test waits for edit mode to turn on before saveAndLogInAgain taps again to save.
        RealtimeScreens.await(watch::isEditMode);

        // the first list, saved, still opens first at the next login
        final WatchFragment again = saveAndLogInAgain(watch, "favorder", "favorder1234");
        RealtimeScreens.await(() -> !rows(again).isEmpty());
        assertEquals(Arrays.asList("PTT", "KBANK"), rows(again));
        // After the save and a fresh login the first list is still "Favourite 1", with the same
        // two symbols in the same order.
        assertEquals("Favourite 1", again.symbolCategory.getText().toString());
    }
}
