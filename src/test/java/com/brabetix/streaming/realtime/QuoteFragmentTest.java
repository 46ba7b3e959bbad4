/*
 * Drives the quote sub tab as a user would, against the StandInServer started once for the class.
 * A symbol is typed and searched, then the test waits for the price, depth, detail panes, chart,
 * ticker and daily history to fill. Each wait goes through RealtimeScreens.await, which moves the
 * main looper's clock on, because the screen subscribes and updates after delays.
 */
package com.brabetix.streaming.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.ks.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Quote detail of a typed symbol against the stand-in: depth, detail panes, chart, ticker, history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class QuoteFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Sets the input's text directly, then taps the search control at the centre of its drawn
     * part; the tap fails if the control is hidden or has no size.
     */
    static void enter(QuoteFragment quote, String symbol) {
        quote.quoteInput.setText(symbol);
        RealtimeScreens.tap(quote.search);
    }

    @Test
    public void typedSymbolShowsQuoteDepthChartTickerAndHistory() {
        final QuoteFragment quote = RealtimeScreens.open(2);
        enter(quote, "kbank");
        // The price showing marks the quote as arrived, and the assertions below run only after
        // it.
        RealtimeScreens.await(() -> "146.00".equals(quote.px.getText().toString()));
        assertEquals("KBANK", quote.symbol.getText().toString());
        assertEquals("145.50", quote.bidPxs[0].getText().toString());
        assertEquals("146.00", quote.offerPxs[0].getText().toString());
        // Index 4 is the fifth bid level, so at least five depth rows must be filled.
        assertEquals("143.50", quote.bidPxs[4].getText().toString());
        AppStartTest.apart(quote.bidQtys[0], quote.bidPxs[0], quote.offerPxs[0], quote.offerQtys[0]);
        assertNotNull(quote.rootView.findViewById(R.id.rt_quote_symbol_pe_value));

        quote.more.performClick();
        assertEquals(View.VISIBLE, quote.rootView.findViewById(R.id.rt_quote_symbol_left_detail_ll).getVisibility());

        // The chart, ticker and history load separately, so all three are awaited together before
        // the no-data label is checked.
        RealtimeScreens.await(() -> quote.areaGraphLoading.getVisibility() == View.GONE
                && quote.tickerQuote.getAdapter().getCount() > 0 && quote.historicalByDateRootView.getChildCount() > 0);
        assertEquals(View.GONE, quote.quoteTickerNoData.getVisibility());
    }

    @Test
    public void futureShowsItsOwnDetailPane() {
        final QuoteFragment quote = RealtimeScreens.open(2);
        enter(quote, "S50H27");
        RealtimeScreens.await(() -> "912.40".equals(quote.px.getText().toString()));
        assertEquals("912.30", quote.bidPxs[0].getText().toString());
        assertNotNull(quote.rootView.findViewById(R.id.rt_quote_symbol_underlying_value));
    }
}
