/*
 * Tests DealsumACSumAdapter alone under Robolectric with a plain Application. Rows are built by
 * hand as DealSumValue objects: a header, equity or derivative account rows, and a total whose net
 * is DealSumValue.sumAsk of the account rows. Each row is drawn with getView into a bare
 * FrameLayout, and its text and visibility fields are then checked.
 */
package com.brabetix.streaming.portfolio.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.brabetix.binary.DealSummary;
import com.brabetix.binary.StreamingDvDealSummary;
import com.brabetix.binary.StreamingSeosDealSummaryTotal;
import com.brabetix.streaming.portfolio.holder.DealsumACSumListItem;
import com.brabetix.streaming.portfolio.value.DealSumValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Deal summary of all accounts: the rows DealSumFragment.showSummary lists, as the adapter draws them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DealSumAccountsTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own context and parent.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    /**
     * Equity rows set showVolume, while the derivative row below sets showAmount instead.
     */
    private static DealSumValue equityRow(String account, double fee, double vat, double net) {
        StreamingSeosDealSummaryTotal total = new StreamingSeosDealSummaryTotal();
        total.displayName = account;
        total.totalFeeAmount = fee;
        total.vatAmount = vat;
        total.netAmount = net;
        DealSumValue row = new DealSumValue();
        row.showVolume = true;
        row.dealSummary = total;
        return row;
    }

    /**
     * Passes no view to recycle, so every call inflates a fresh item.
     */
    private DealsumACSumListItem draw(DealsumACSumAdapter adapter, int position) {
        return (DealsumACSumListItem) adapter.getView(position, null, parent);
    }

    @Test
    public void equityAccountsAreListedWithTheirSumAsTotal() {
        List<DealSumValue> rows = new ArrayList<DealSumValue>();
        rows.add(equityRow("0011111", 150, 10.5, -1000));
        rows.add(equityRow("0022222", 20, 1.4, 2500.25));
        DealSumValue totalRow = new DealSumValue();
        StreamingSeosDealSummaryTotal totalSummary = new StreamingSeosDealSummaryTotal();
        // The total row's net is expected to be −1000 + 2500.25 = 1500.25, as the later assertion
        // shows.
        totalSummary.netAmount = DealSumValue.sumAsk(rows);
        totalRow.total = true;
        totalRow.showVolume = true;
        totalRow.dealSummary = totalSummary;

        DealsumACSumAdapter adapter = new DealsumACSumAdapter(context);
        // Positions run: header at 0, the two accounts at 1 and 2, and the total at 3.
        adapter.items.add(DealSumValue.headerValue);
        adapter.items.addAll(rows);
        adapter.items.add(totalRow);

        DealsumACSumListItem header = draw(adapter, 0);
        assertEquals(View.VISIBLE, header.equityLabel.getVisibility());
        assertEquals(View.GONE, header.accountDetail.getVisibility());

        DealsumACSumListItem first = draw(adapter, 1);
        assertEquals("0011111", first.accountNo.getText().toString());
        // Fee and VAT are shown added together: 150 + 10.5 = 160.50.
        assertEquals("160.50", first.feeAndVat.getText().toString());
        assertEquals("-1,000.00", first.netPaidReceived.getText().toString());
        assertEquals(View.GONE, first.accountTotal.getVisibility());

        DealsumACSumListItem total = draw(adapter, 3);
        assertEquals(View.VISIBLE, total.accountTotal.getVisibility());
        assertEquals("1,500.25", total.totalNetPaidReceived.getText().toString());
    }

    @Test
    public void derivativeAccountShowsFeeAndVatButNoNetAmount() {
        // The expected fee and VAT of 32.10 equals quantity 30 plus bid 2.1 from this summary.
        DealSummary summary = new DealSummary();
        summary.symbol = "_TOTAL";
        summary.quantity = 30;
        summary.bid = 2.1;
        summary.last = 900;
        summary.note = "";
        DealSumValue row = new DealSumValue();
        row.showAmount = true;
        row.dealSummary = new StreamingDvDealSummary("0033333", summary);

        DealsumACSumAdapter adapter = new DealsumACSumAdapter(context);
        // totalValue at position 0 is drawn as the derivatives label.
        adapter.items.add(DealSumValue.totalValue);
        adapter.items.add(row);

        assertEquals(View.VISIBLE, draw(adapter, 0).derivativesLabel.getVisibility());
        DealsumACSumListItem item = draw(adapter, 1);
        assertEquals("0033333", item.accountNo.getText().toString());
        assertEquals("32.10", item.feeAndVat.getText().toString());
        // The net paid or received column shows "-" for this derivative account.
        assertEquals("-", item.netPaidReceived.getText().toString());
    }

    @Test
    public void totalOfNoAccountsShowsADash() {
        DealSumValue totalRow = new DealSumValue();
        StreamingSeosDealSummaryTotal totalSummary = new StreamingSeosDealSummaryTotal();
        // The total row's net comes from sumAsk over an empty list, and the total must then show
        // "-".
        totalSummary.netAmount = DealSumValue.sumAsk(new ArrayList<DealSumValue>());
        totalRow.total = true;
        totalRow.showVolume = true;
        totalRow.dealSummary = totalSummary;

        DealsumACSumAdapter adapter = new DealsumACSumAdapter(context);
        adapter.items.add(totalRow);

        assertEquals("-", draw(adapter, 0).totalNetPaidReceived.getText().toString());
    }
}
