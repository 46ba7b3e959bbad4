/*
 * Tests the process-wide SessionState singleton in five cases. It parses an instrument reply into
 * the symbol index and rebuilds a most-active slot whose series is gone. It picks the active
 * account from the default, the last selection and the account lists, and it clears everything on
 * reset. Every test works on the instance from getInstance, so the @After method resets it and no
 * accounts, symbols or connection carry into the next test. Accounts are seeded straight into the
 * lists and maps through addAccounts, not through a login.
 */
package com.brabetix.streaming.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brabetix.binary.ReplyMessage;
import com.brabetix.protocol.Callback;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.account2.CookieStoreSetup;
import com.brabetix.streaming.account2.QuoteItem;
import com.brabetix.streaming.event.AccountSelectedEvent;
import com.brabetix.streaming.event.StreamSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login-wide state: the instrument list, the account in use and logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionStateTest {

    /**
     * Counts the AccountSelectedEvent deliveries it receives; it is on the gateway only around one
     * subscribe call, so the count covers that one selection.
     */
    public static final class Selections implements Callback {
        int count;

        public void onEvent(AccountSelectedEvent event) {
            count++;
        }
    }

    private final SessionState state = SessionState.getInstance();

    @After
    public void logout() {
        state.reset();
    }

    /**
     * Each account goes into both the list and the by-name map of its kind: equity E1 into futures
     * and futuresByName, derivatives D1 into derivatives and derivativesByName.
     */
    private void addAccounts() {
        AccountEquityInfo equity = new AccountEquityInfo("E1", "F", "C", true, false, "N", "C");
        state.futures.add(equity);
        state.futuresByName.put("E1", equity);
        AccountDerivativesInfo derivatives = new AccountDerivativesInfo("D1", "F", "C", true);
        state.derivatives.add(derivatives);
        state.derivativesByName.put("D1", derivatives);
    }

    @Test
    public void instrumentListRegistersSeriesOptionsAndStocks() {
        // The seventh pipe field names the sections in caret order, and one field follows per
        // section. Entries in the first section are series~group, so PTTH25~PTT registers series
        // PTTH25 in group PTT. Next come one option and the stock list PTT^AOT.
        state.loadSymbols(ReplyMessage.parse(
                "T|c|n|m|p|t|futuresAndUnderlying^options^equity|PTTH25~PTT^S50H25~SET50|S50H25C900|PTT^AOT"));
        QuoteItem series = state.symbols.getItem("PTTH25");
        assertEquals("PTT", series.group);
        assertTrue(series.realtime);
        QuoteItem option = state.symbols.getItem("S50H25C900");
        // The option's group is SET50, the same group given to the series S50H25 that starts its
        // name.
        assertEquals("SET50", option.group);
        assertFalse(option.realtime);
        assertNotNull(state.symbols.getPageItem("AOT"));
        // allKeys comes back sorted and holds PTT once, although it appears both as a group and as
        // a stock.
        assertEquals(Arrays.asList("AOT", "PTT", "PTTH25", "S50H25", "S50H25C900"), state.symbols.allKeys);
        // The lookup ignores case and returns the key as stored.
        assertEquals("PTTH25", state.symbols.getKeyByUpper("ptth25"));
    }

    @Test
    public void mostActiveSlotNamingASeriesNoLongerListedTakesTheNextOfItsGroup() {
        state.loadSymbols(ReplyMessage.parse("T|c|n|m|p|t|futuresAndUnderlying|GFH25~GF^GFM25~GF"));
        state.symbols.bucket2Keys = new ArrayList<String>(Arrays.asList("GF"));
        // Sixteen empty layout names, with only slot 3 set below to a series missing from the list
        // just loaded.
        state.symbols.layoutNames = new ArrayList<String>(Collections.nCopies(16, ""));
        state.symbols.layoutNames.set(3, "GFZ24");   // expired, no longer in the instrument list
        state.symbols.rebuildSlots();
        // rebuildSlots replaces the missing GFZ24 with GFM25 from the listed GF group.
        assertEquals("GFM25", state.symbols.slots[3].key);
        // The hand-set layout is cleared so it cannot reach other tests through the shared
        // singleton.
        state.symbols.layoutNames = null;
    }

    @Test
    public void defaultAccountIsUsedUntilOneIsPicked() {
        addAccounts();
        state.defaultAccount = new AccountInfo("D1", "D");
        assertEquals("D1", state.getActiveAccount().accountNo);

        Selections screens = new Selections();
        GatewayImpl.getInstance().addListener(screens);
        try {
            // Selects E1 of market E, which delivers one AccountSelectedEvent; the finally block
            // takes the listener off the gateway singleton even if subscribe throws.
            StreamSubscriber.subscribe("E1", "E");
        } finally {
            GatewayImpl.getInstance().removeListener(screens);
        }
        assertEquals(1, screens.count);
        AccountInfo active = state.getActiveAccount();
        assertEquals("E1", active.accountNo);
        assertTrue(active.isEquity());
    }

    @Test
    public void unknownAccountsFallBackToTheFirstEquityAccount() {
        addAccounts();
        state.defaultAccount = new AccountInfo("X9", "E");
        state.setLastSelectedAccount(new AccountInfo("Y9", "D"));
        // The default X9 and the last selection Y9 are in neither list, so the active account
        // falls back to the seeded equity account E1.
        assertEquals("E1", state.getActiveAccount().accountNo);
    }

    @Test
    public void logoutForgetsConnectionAccountsAndInstruments() {
        state.connection = new CookieStoreSetup("h:1", "h:1", "h:1", "h:1");
        addAccounts();
        state.loadSymbols(ReplyMessage.parse("T|c|n|m|p|t|equity|PTT"));
        assertTrue(state.isConnected());

        state.reset();

        assertFalse(state.isConnected());
        assertTrue(state.futures.isEmpty());
        // With no accounts left, getActiveAccount still returns an account, whose market is a
        // single space.
        assertEquals(" ", state.getActiveAccount().market);
        assertTrue(state.symbols.allKeys.isEmpty());
    }
}
