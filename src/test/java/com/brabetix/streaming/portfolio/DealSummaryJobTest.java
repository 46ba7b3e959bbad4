/*
 * Logs in against StandInServer, places or sends orders, and reads the Deal Sum page of the
 * Portfolio tab through openDeals. The first test follows an equity buy into the account's list
 * and checks its fee and VAT. It then switches to the all-accounts summary and checks which rows
 * show an account number. The second test sends a derivative order straight through the gateway
 * session and checks the row and footer for the settlement date shown. It then picks another date
 * from the picker and checks the deal listed for it.
 */
package com.brabetix.streaming.portfolio;

import static com.brabetix.streaming.portfolio.OrderStatusJobTest.await;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.brabetix.net.response.PropertyBag;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.portfolio.holder.DealsumDVList;
import com.brabetix.streaming.portfolio.holder.DealsumDVListItem;
import com.brabetix.streaming.portfolio.value.AccountValue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.portfolio.holder.DealsumACSumList;
import com.brabetix.streaming.portfolio.holder.DealsumACSumListItem;
import com.brabetix.streaming.portfolio.holder.DealsumEQList;
import com.brabetix.streaming.portfolio.value.DealSumValue;
import com.brabetix.streaming.portfolio.value.PositionValue;
import com.brabetix.streaming.view.BaseTabPagerAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

/** Deal summary of the Portfolio tab against the stand-in: today's deals of the account, then all accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class DealSummaryJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Opens the Portfolio tab, picks the account, then the Deal Sum page. */
    static DealSumFragment openDeals(MainActivity main, int accountRow) {
        // The Portfolio tab's position comes from the session's customizer rather than a fixed
        // index. The idle lets the tab's fragment be created before an account is picked.
        int tab = SessionState.getInstance().customizer.getPortfolioPosition();
        main.navigateToPosition(tab);
        shadowOf(Looper.getMainLooper()).idle();
        OrderStatusJobTest.selectAccount(main, accountRow);
        // Sub-tab 2 of the Portfolio pager is the Deal Sum page, and the fragment is taken from
        // the same index of the pager's adapter.
        main.selectSubTab(tab, 2);
        PortfolioFragment portfolio = (PortfolioFragment) main.getRegisteredFragment(tab);
        return (DealSumFragment) ((BaseTabPagerAdapter) portfolio.viewPager.getAdapter()).getFragment(2);
    }

    @Test
    public void dealsOfTheAccountThenAllAccounts() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        // A buy of 100 AOT at 62.00 gives the deal whose 6,200 value the fee below is worked from.
        OrderStatusJobTest.placeOrder(main, "B", "AOT", "100", "62.00");
        DealSumFragment deals = openDeals(main, 0);
        DealsumEQList list = (DealsumEQList) deals.equityList.getTag();
        await(() -> {
            for (PositionValue v : list.adapter.items) if (v.dealSummary != null && "AOT".equals(v.dealSummary.stock)) return true;
            return false;
        });
        // fee and VAT of 100 x 62.00, each rounded: 6,200 x 0.00157 = 9.73, 9.73 x 0.07 = 0.68
        assertEquals("+10.41", list.settlementFee.getText().toString());

        // Switches the page to the summary of all accounts, whose holder is kept in accountList's
        // tag.
        PortfolioJobTest.click(deals.summaryLabel);
        DealsumACSumList accounts = (DealsumACSumList) deals.accountList.getTag();
        await(() -> {
            int n = 0;
            for (DealSumValue v : accounts.adapter.items) if (!v.header && !v.total) n++;
            return n == 4;   // 0044449 under today and under the date of its earlier deal
        });
        // each account's number shows on its own row, none on the EQ/DV headers
        ListView rows = (ListView) deals.accountList.findViewById(R.id.listView);
        PortfolioJobTest.awaitRowsShown(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (!(rows.getChildAt(i) instanceof DealsumACSumListItem)) continue;
            // Child i sits at list position firstVisible + i, and header views come before adapter
            // items, so subtracting their count gives the item index. For example, with one header
            // and first visible 0, child 1 is item 0.
            DealSumValue v = accounts.adapter.items.get(rows.getFirstVisiblePosition() + i - rows.getHeaderViewsCount());
            DealsumACSumListItem row = (DealsumACSumListItem) rows.getChildAt(i);
            assertEquals(!v.header && !v.total, row.accountNo.isShown());
            if (row.accountNo.isShown()) assertEquals(v.dealSummary.getSymbol(), row.accountNo.getText().toString());
        }
        // the account's row shows the fee and VAT of its own page
        String feeAndVat = null;
        for (int i = 0; i < accounts.adapter.items.size(); i++) {
            DealSumValue v = accounts.adapter.items.get(i);
            // For that account's item, getView with no view to reuse builds a fresh row, so the
            // check does not depend on what is on screen.
            if (v.dealSummary != null && "0044441".equals(v.dealSummary.getSymbol()))
                feeAndVat = ((DealsumACSumListItem) accounts.adapter.getView(i, null, rows)).feeAndVat.getText().toString();
        }
        // The row shows the same 10.41 as the settlement fee on the account's own page, without
        // the plus sign.
        assertEquals("10.41", feeAndVat);
    }

    @Test
    public void derivativeDealsOfTheirSettlementDate() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        PropertyBag bag = OrderStatusJobTest.derivativeOrder(main, "0044449", "PTTH27", "34.40");
        // The order goes straight through the gateway session rather than the order screen. The
        // reply text serves as the assert message if the check fails.
        String reply = GatewayImpl.getInstance().getSession().request(bag).getText();
        assertTrue(reply, reply.contains("^T^"));

        DealSumFragment deals = openDeals(main, 2);
        DealsumDVList list = (DealsumDVList) deals.derivativeList.getTag();
        await(() -> list.adapter.getCount() > 0);
        assertEquals("PTTH27", list.adapter.items.get(0).dealSummary.symbol);
        // one contract at 34.40 x 1,000: position (auto), volume, amount, fee, VAT; the footer sums the amounts
        DealsumDVListItem row = (DealsumDVListItem) list.adapter.getView(0, null, (ViewGroup) deals.derivativeList);
        assertEquals("A 1 34,400.00 54.01 3.78", row.position.getText() + " " + row.volume.getText() + " " + row.amount.getText() + " "
                + row.fee.getText() + " " + row.vat.getText());
        // With one deal on the date, the footer total equals that deal's amount.
        assertEquals("34,400.00", ((TextView) list.footerView.findViewById(R.id.total_dv)).getText().toString());
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), deals.settlementDate.getText().toString());

        // the picker offers the date of the account's earlier deal (data.json) and, picked, lists that deal
        assertTrue(deals.settlementDate.getCompoundDrawables()[2] != null);
        PortfolioJobTest.click(deals.settlementDate);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> dates = Arrays.asList(shadowOf(picker).getItems());
        // Exactly two dates are offered, one of them the date picked next.
        assertEquals(2, dates.size());
        shadowOf(picker).clickOnItem(dates.indexOf("11/12/2026"));
        // The list is read again from the tag, both inside the condition and after it, because
        // picking a date may put a new holder on derivativeList.
        await(() -> "11/12/2026".equals(deals.settlementDate.getText().toString()) && ((DealsumDVList) deals.derivativeList.getTag()).adapter.getCount() == 1);
        DealsumDVList earlier = (DealsumDVList) deals.derivativeList.getTag();
        row = (DealsumDVListItem) earlier.adapter.getView(0, null, (ViewGroup) deals.derivativeList);
        assertEquals("S50H27 O 2 362,000.00", row.symbol.getText() + " " + row.position.getText() + " " + row.volume.getText() + " " + row.amount.getText());
    }
}
