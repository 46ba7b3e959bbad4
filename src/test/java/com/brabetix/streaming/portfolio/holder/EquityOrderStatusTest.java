/*
 * Checks the equity order list built from an OrderStatus reply. Before each test, the pf_order
 * layout is inflated, OrderEQList is attached to its eq_list view and summary text, and the two
 * orders parsed by StreamingResponse are handed to setOrders. One test reads the first row that
 * the adapter draws. The other turns on selection mode, selects all, and checks which positions
 * end up checked and the summary line that results.
 */
package com.brabetix.streaming.portfolio.holder;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabetix.binary.StreamingResponse;
import com.brabetix.binary.StreamingSeosOrder;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Equity order status: the OrderStatus reply as OrderFragment puts it in the list, and the multi-cancel choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EquityOrderStatusTest {

    /**
     * The header fields are followed by two '^'-separated orders: PTT with a "-R" field, status
     * "10:15(Open)" and flag Y, then AOT with status "10:20(Matched)" and flag N.
     */
    private static final String REPLY = "StreamingResponse~1~x^OrderStatus^T^^^"
            + "1001|-R|PTT|10:15:03|B|35.50|100|40|60|0|10:15(Open)||Y||16-12-2026|0||a|b|c|d|e^"
            + "1002||AOT|10:20:00|S|60.00|200|200|0|0|10:20(Matched)||N||16-12-2026|0||a|b|c|d|e";

    private final Context context = RuntimeEnvironment.getApplication();
    private OrderEQList list;

    /** As StreamingApplication.onCreate does, so the theme colours can load. */
    @Before
    public void showOrders() {
        AppContextHolder.getInstance().context = context;
        // With attachToRoot false the layout is only inflated, and its root supplies both the list
        // view and the summary TextView.
        View root = LayoutInflater.from(context).inflate(R.layout.pf_order, new FrameLayout(context), false);
        list = new OrderEQList(root.findViewById(R.id.eq_list));
        // The selection summary checked in selectAllChecksOnlyCancellableOrders is written to this
        // view.
        list.summaryText = (TextView) root.findViewById(R.id.pf_order_tv_dealdata);
        // The reply is parsed from bytes, and the first response's orderStatuses holds both orders
        // in reply order.
        List<StreamingSeosOrder> orders = StreamingResponse.parse(REPLY.getBytes()).get(0).orderStatuses;
        list.setOrders(orders);
    }

    @Test
    public void orderRowShowsPriceVolumeAndStatus() {
        OrderEQListItem row = (OrderEQListItem) list.orderAdapter.getView(0, null, list.listView);

        // The "-R" field of the reply is appended straight after the symbol.
        assertEquals("PTT-R", row.symbolItem.getText().toString());
        assertEquals("35.50", row.priceItem.getText().toString());
        assertEquals("100", row.volumeItem.getText().toString());
        // The status "10:15(Open)" is split so that the bracketed word comes first and the time
        // sits on the next line.
        assertEquals("Open\n10:15", row.statusItem.getText().toString());
    }

    @Test
    public void selectAllChecksOnlyCancellableOrders() {
        // Selection mode is switched on before toggleSelectAll, which then acts on the loaded
        // orders.
        list.setSelectionMode(true, true);
        list.toggleSelectAll();

        // Of the two orders only position 0, the open PTT one, is checked, and the matched AOT
        // order is left out, so the summary counts one order.
        assertEquals(1, list.orderAdapter.checkedPositions.size());
        assertEquals(Integer.valueOf(0), list.orderAdapter.checkedPositions.get(0));
        assertEquals("Submit to cancel 1 order", list.summaryText.getText().toString());
    }
}
