/*
 * Checks the positions page of the Portfolio tab under Robolectric on a fixed 480x800 dp screen,
 * against the server that StandInServer.start brings up. openPositions moves MainActivity to
 * sub-tab 0 and returns the PortFragment. Tests first set prices by placing orders through the
 * OrderStatusJobTest helpers, then await position data in the fragment's lists. After that they
 * check drawn rows, the Cost/Settle switch, the all-accounts summary flipper, and pull to refresh.
 * The layout checks depend on the screen size in the Config qualifiers.
 */
package com.brabetix.streaming.portfolio;

import static com.brabetix.streaming.portfolio.OrderStatusJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brabetix.binary.HttpReply;
import com.brabetix.binary.StreamingResponse;
import com.brabetix.binary.StreamingSeosPortfolio;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.PopupBuySellActivity;
import com.brabetix.streaming.portfolio.adapter.PortEQListAdapter;
import com.brabetix.streaming.portfolio.holder.PortBarItem;
import com.brabetix.streaming.portfolio.holder.PortDVList;
import com.brabetix.streaming.portfolio.holder.PortDVListItem;
import com.brabetix.streaming.portfolio.holder.PortEQList;
import com.brabetix.streaming.portfolio.holder.PortEQListItem;
import com.brabetix.streaming.portfolio.holder.PortTotalAccount;
import com.brabetix.streaming.portfolio.holder.PortTotalPie;
import com.brabetix.streaming.portfolio.value.AccountItem;
import com.brabetix.streaming.util.StreamingRequests;
import com.brabetix.streaming.view.BaseTabPagerAdapter;
import com.brabetix.streaming.view.listview.RefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Positions of the Portfolio tab against the stand-in: equity with live prices, derivatives, the all-accounts summary. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class, qualifiers = "w480dp-h800dp")
public class PortfolioJobTest {

    /**
     * Runs once for the class, before any test sends a request.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Selects no account; callers pick one after the positions page is open.
     */
    static PortFragment openPositions(MainActivity main) {
        int tab = SessionState.getInstance().customizer.getPortfolioPosition();
        main.navigateToPosition(tab);
        shadowOf(Looper.getMainLooper()).idle();
        main.selectSubTab(tab, 0);
        shadowOf(Looper.getMainLooper()).idle();
        PortfolioFragment portfolio = (PortfolioFragment) main.getRegisteredFragment(tab);
        return (PortFragment) ((BaseTabPagerAdapter) portfolio.viewPager.getAdapter()).getFragment(0);
    }

    static AccountItem position(PortFragment port, String symbol) {
        // Returns the first equity position with this symbol, or null when there is none.
        for (AccountItem item : port.equityPositions) if (symbol.equals(item.portfolio.symbol)) return item;
        return null;
    }

    /** Awaits the list's rows drawn on screen with a height (a list squeezed to 0 px lays out none). */
    static void awaitRowsShown(ListView list) {
        // Checks the last attached child, so the list must be tall enough to lay out at least one
        // row.
        await(() -> list.getChildCount() > 0 && AppStartTest.shown(list.getChildAt(list.getChildCount() - 1)));
    }

    /** A tap as ButterKnife's debounced listeners take it: one per main-loop turn. */
    public static void click(View view) {
        // Idling after each tap lets the next tap fall in a later main-loop turn, so the debounce
        // does not drop it.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void equityPositionsFollowLivePricesAndOpenBuySell() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        // A buy of 200 at 62.00 and a sell of 100 at 61.75 on 0044441; the test then expects AOT's
        // bid to be 61.75.
        OrderStatusJobTest.placeOrder(main, "B", "AOT", "200", "62.00");
        OrderStatusJobTest.placeOrder(main, "S", "AOT", "100", "61.75");
        PortFragment port = openPositions(main);
        OrderStatusJobTest.selectAccount(main, 0);
        await(() -> position(port, "PTT") != null && position(port, "AOT") != null);
        // Delta 0 demands an exact net volume of 1000.
        assertEquals(1000, position(port, "PTT").portfolio.netVolume, 0);
        assertEquals(61.75, position(port, "AOT").portfolio.bid, 1e-9);

        // the other account's buy moves AOT to 62.00: the row follows the push, and its unrealized P/L is the one a reload brings
        OrderStatusJobTest.placeOrder(main, "0044442", "B", "AOT", "100", "62.00");
        // A buy on 0044442 moves AOT to 62.00, and the position of account 0044441 must follow it
        // by push.
        await(() -> position(port, "AOT").portfolio.bid == 62.00);
        // last is expected to equal netVolume × 62.00, the market value at the new price.
        assertEquals(position(port, "AOT").portfolio.netVolume * 62.00, position(port, "AOT").portfolio.last, 1e-6);
        // Reads the equity portfolio of 0044441 straight from the server, taking the contract from
        // SessionState, and keeps the last AOT row of the first parsed response.
        HttpReply reload = GatewayImpl.getInstance().getSession().request(StreamingRequests.portfolioEquityRequest(SessionState.getInstance().getFuturesContract("0044441")));
        StreamingSeosPortfolio aot = null;
        for (StreamingSeosPortfolio row : StreamingResponse.parse(reload.payload).get(0).portfolio) if ("AOT".equals(row.symbol)) aot = row;
        // The delta of 0.0051 allows the pushed change to differ from the reloaded one by rounding
        // at two decimals.
        assertEquals(aot.change, position(port, "AOT").portfolio.change, 0.0051);

        ListView list = (ListView) port.equityList.findViewById(R.id.listView);
        int ptt = port.equityPositions.indexOf(position(port, "PTT"));
        // the list's adapter takes the positions in a post of its own
        PortEQListAdapter rows = ((PortEQList) port.equityList.getTag()).adapter;
        await(() -> rows.getCount() > ptt && "PTT".equals(rows.itemAt(ptt).portfolio.symbol));
        awaitRowsShown(list);
        // The child index adds one for the refresh header and subtracts the first visible position
        // to turn the adapter position into a child of the list.
        PortEQListItem row = (PortEQListItem) list.getChildAt(ptt + 1 - list.getFirstVisiblePosition());
        AppStartTest.apart(row.symbol, row.availableQty, row.avgPx, row.marketPx, row.pUnrealized);
        // A long-press on PTT's row (position plus one for the header) must start
        // PopupBuySellActivity with "PTT" as its Symbol extra.
        list.getOnItemLongClickListener().onItemLongClick(list, null, ptt + 1, 0);
        Intent popup = shadowOf(main).getNextStartedActivity();
        assertEquals(PopupBuySellActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("PTT", popup.getStringExtra("Symbol"));
    }

    @Test
    public void derivativePositionsWithCostAndSettleTotals() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        PortFragment port = openPositions(main);
        OrderStatusJobTest.selectAccount(main, 2);
        await(() -> !port.derivPositions.isEmpty());
        PortDVList list = (PortDVList) port.derivativeList.getTag();
        ListView rows = (ListView) port.derivativeList.findViewById(R.id.listView);
        int s50 = -1;
        // Stays -1 if S50H27 is missing; when several rows have it, the last one is used.
        for (int i = 0; i < port.derivPositions.size(); i++) if ("S50H27".equals(port.derivPositions.get(i).quote.symbol)) s50 = i;
        // Settlement figures first (2 x 910 x 200); the "Cost" label switches to cost (2 x 905 x 200) and "Settle" back.
        assertEquals("910.00 364,000.00 0.00", figures(list, rows, s50));

        // Cost switches the figures to cost and shows the Settle label, which switches them back.
        click(port.costLabel);
        assertEquals(View.VISIBLE, port.settleLabel.getVisibility());
        assertEquals("905.00 362,000.00 0.00", figures(list, rows, s50));
        click(port.settleLabel);
        assertEquals("910.00 364,000.00 0.00", figures(list, rows, s50));
    }

    /** Average price, amount and realized of the row. */
    static String figures(PortDVList list, ListView rows, int row) {
        // Builds a fresh row view, so the figures reflect the current cost or settle mode.
        PortDVListItem item = (PortDVListItem) list.adapter.getView(row, null, rows);
        return item.avgPx.getText() + " " + item.amount.getText() + " " + item.realized.getText();
    }

    @Test
    public void summaryOfAllAccountsWithTotalsPieAndBar() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        PortFragment port = openPositions(main);
        OrderStatusJobTest.selectAccount(main, 0);
        await(() -> position(port, "PTT") != null);
        // Switches to the summary of all accounts, expected to hold two equity accounts and one
        // derivative account.
        click(port.summaryLabel);
        await(() -> port.accountEquitySummaries.size() == 2 && port.accountDerivSummaries.size() == 1);
        awaitRowsShown((ListView) port.accountList.findViewById(R.id.listView));
        // the derivative account's unrealized against the settlement price (2 x (912.4 - 910) x 200), after Cost and Settle
        click(port.costLabel);
        click(port.settleLabel);
        assertEquals("+960.00 (+0.26%)", ((PortTotalAccount) port.totalAccount.getTag()).unrealizedDV.getText().toString());

        // Each icon moves the flipper on: total value shows child 2, the pie child 3 and the bar
        // chart child 4.
        click(port.total.findViewById(R.id.total_value));
        assertEquals(2, port.flipperTotal.getDisplayedChild());
        click(port.totalAccount.findViewById(R.id.icon_pie));
        assertEquals(3, port.flipperTotal.getDisplayedChild());
        PortTotalPie pie = (PortTotalPie) port.totalPie.getTag();
        // Three slices, one for each of the three accounts in the summary.
        assertEquals(3, pie.pie.values.size());
        assertTrue(pie.bullet[0].getText().toString(), pie.bullet[0].getText().toString().startsWith("0044449(D) , "));
        assertTrue(pie.bullet[0].getCompoundDrawables()[0] != null); // the slice's colour key
        click(port.totalPie.findViewById(R.id.icon_bar));
        assertEquals(4, port.flipperTotal.getDisplayedChild());
        assertEquals(3, ((com.brabetix.streaming.portfolio.holder.PortTotalBar) port.totalBar.getTag()).adapter.getCount());
        ListView bars = (ListView) port.totalBar.findViewById(R.id.chart_list);
        awaitRowsShown(bars);
        PortBarItem bar = (PortBarItem) bars.getChildAt(0);
        assertTrue(AppStartTest.shown(bar.bar) && AppStartTest.shown(bar.description));
        // on a 480x800 screen every bar fits above the account list, which keeps its rows
        assertTrue(bars.getChildCount() == 3 && bars.getChildAt(2).getBottom() <= bars.getHeight());
        awaitRowsShown((ListView) port.accountList.findViewById(R.id.listView));
    }

    /** Pulls the list's header down well past the refresh threshold and lets go. */
    static void pull(RefreshListView list) {
        // Every event shares one timestamp; the down goes to onInterceptTouchEvent, the move to y
        // 2000 through dispatchTouchEvent, and the up straight to onTouchEvent, then the looper is
        // idled.
        long t = SystemClock.uptimeMillis();
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 2000, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 2000, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullAnsweredAtOnceLeavesTheListReadyForTheNextPull() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        PortFragment port = openPositions(main);
        await(() -> position(port, "PTT") != null);
        // a reload answered from what is at hand calls onRefreshComplete inside onRefresh
        int[] refreshes = {0};
        // The listener finishes the refresh inside onRefresh itself; the second pull is only
        // counted if the list has reset after the first.
        port.equityListView.setRefreshListener(view -> { refreshes[0]++; view.onRefreshComplete(); });
        pull(port.equityListView);
        pull(port.equityListView);
        assertEquals(2, refreshes[0]);
    }
}
