/*
 * Checks how equity portfolio rows are formatted and totalled. Each server row is a pipe-separated
 * string parsed by StreamingSeosPortfolio and wrapped in an AccountItem. The first two tests push
 * one item into PortEQListAdapter.items and read the text views of the PortEQListItem that getView
 * builds. The third test feeds a list that mixes priced and unpriced items to
 * PositionSummary.update and checks the sums it keeps. The @Before step must run first, because
 * the adapter's row needs the application context in AppContextHolder.
 */
package com.brabetix.streaming.portfolio.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.brabetix.binary.StreamingSeosPortfolio;
import com.brabetix.streaming.portfolio.holder.PortEQListItem;
import com.brabetix.streaming.portfolio.value.AccountItem;
import com.brabetix.streaming.portfolio.value.PositionSummary;
import com.brabetix.streaming.util.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Equity positions: server rows as PortFragment wraps them, drawn by the adapter and summed for the totals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EquityPortfolioTest {

    /**
     * Robolectric's application context, used to build parent views and handed to AppContextHolder
     * before each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** As StreamingApplication.onCreate does, so the theme colours can load. */
    @Before
    public void holdAppContext() {
        AppContextHolder.getInstance().context = context;
    }

    /**
     * Judging by the assertions, the row's fields are symbol, a blank, market price, amount,
     * market value, unrealized profit, its percent, realized profit, three quantities, average
     * price, then further codes.
     */
    private static AccountItem position(String row) {
        AccountItem item = new AccountItem();
        item.portfolio = StreamingSeosPortfolio.parse(row);
        return item;
    }

    @Test
    public void positionRowShowsPriceCostValueAndProfit() {
        PortEQListAdapter adapter = new PortEQListAdapter();
        adapter.items.add(position("PTT| |35.50|3400.00|3550.00|150.00|4.41|20.00|100|100|100|34.00|E|ENERG|0|0|0.001|0.07"));

        // A null convertView makes getView build a new row, and the FrameLayout only serves as the
        // parent for layout.
        PortEQListItem row = (PortEQListItem) adapter.getView(0, null, new FrameLayout(context));

        assertEquals("PTT", row.symbol.getText().toString());
        assertEquals("35.50", row.marketPx.getText().toString());
        // Amounts gain a thousands separator, so 3400.00 is shown as "3,400.00".
        assertEquals("3,400.00", row.amount.getText().toString());
        assertEquals("3,550.00", row.marketValue.getText().toString());
        // Unrealized profit and its percent share one view, each signed, so 150.00 and 4.41 become
        // "+150.00 (+4.41%)".
        assertEquals("+150.00 (+4.41%)", row.unrealizedRow.getText().toString());
        assertEquals("+20.00", row.realized.getText().toString());
        assertEquals("100", row.actualQty.getText().toString());
    }

    @Test
    public void positionWithoutPriceShowsNotAvailable() {
        PortEQListAdapter adapter = new PortEQListAdapter();
        // Every price field is N/A here, while the quantities and the average price of 120.00 are
        // still given.
        adapter.items.add(position("KBANK| |N/A|N/A|N/A|N/A|N/A|N/A|200|200|200|120.00|E|BANK|0|0|0.001|0.07"));

        PortEQListItem row = (PortEQListItem) adapter.getView(0, null, new FrameLayout(context));

        assertEquals("N/A", row.marketPx.getText().toString());
        // With no price, the unrealized view shows plain "N/A" and no percent, but the average
        // price is still filled in.
        assertEquals("N/A", row.unrealizedRow.getText().toString());
        assertEquals("120.00", row.avgPx.getText().toString());
    }

    @Test
    public void totalsCountOnlyPricedPositions() {
        List<AccountItem> items = new ArrayList<AccountItem>();
        items.add(position("PTT| |35.50|3400.00|3550.00|150.00|4.41|20.00|100|100|100|34.00|E|ENERG|0|0|0.001|0.07"));
        items.add(position("AOT| |60.00|6000.00|5700.00|-300.00|-5.00|-10.00|100|100|100|60.00|E|TRANS|0|0|0.001|0.07"));
        items.add(position("KBANK| |N/A|N/A|N/A|N/A|N/A|N/A|200|200|200|120.00|E|BANK|0|0|0.001|0.07"));

        PositionSummary summary = new PositionSummary();
        // Only the priced rows count, so KBANK is left out: denominator 3400 + 6000 = 9400,
        // totalValue 3550 + 5700 = 9250, numerator 150 - 300 = -150, percent -150 / 9400 × 100 ≈
        // -1.60, and priceSum takes realized 20 - 10 = 10.
        summary.update(items);

        assertEquals(9400.0, summary.denominator, 1e-9);
        assertEquals(9250.0, summary.totalValue, 1e-9);
        assertEquals(-150.0, summary.numerator, 1e-9);
        assertEquals(-150.0 / 9400.0 * 100, summary.percent, 1e-9);
        assertEquals(10.0, summary.priceSum, 1e-9);
    }
}
