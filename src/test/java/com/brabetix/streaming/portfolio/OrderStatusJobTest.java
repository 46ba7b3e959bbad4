/*
 * Drives the order status page of the Portfolio tab end to end under Robolectric, against the
 * server that StandInServer.start brings up once for the class. The static helpers first place
 * orders by sending GatewayImpl's session the same fields the order forms post. They then move
 * MainActivity to the portfolio tab, pick an account and the orders sub-tab, and reach the
 * OrderFragment through the pager adapter. Tests poll with await, which advances the main looper's
 * clock, until rows appear or change, and then act through row views, cancel mode and PIN dialogs.
 * Every helper reads hosts, URLs and the active account from the SessionState singleton, so
 * AppStartTest.loginToMain must run before any of them. PortfolioJobTest reuses several of these
 * helpers.
 */
package com.brabetix.streaming.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.brabetix.binary.StreamingSeosOrder;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.SettingsJobTest;
import com.brabetix.streaming.portfolio.holder.OrderDVList;
import com.brabetix.streaming.portfolio.holder.OrderDVListItem;
import com.brabetix.streaming.portfolio.holder.OrderEQList;
import com.brabetix.streaming.portfolio.holder.OrderEQListItem;
import com.brabetix.streaming.view.BaseTabPagerAdapter;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

/** Order status of the Portfolio tab against the stand-in: the list, live pushes, cancelling. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class OrderStatusJobTest {

    /**
     * Runs once before any test of this class, so every request the helpers send has a server to
     * answer it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Places a buy of 100 below the market at the stand-in for the active equity account; returns its number. */
    public static String placeOpenOrder(MainActivity main, String symbol, String price) {
        // The quantity is fixed at 100; the cancel tests count on it when they wait for
        // remainingVolume to reach 100.
        return placeOrder(main, "B", symbol, "100", price);
    }

    /** Places an equity order at the stand-in as the order form sends it; returns its number. */
    static String placeOrder(MainActivity main, String side, String symbol, String qty, String price) {
        // Account 0044441 is the first row of the account list, which openOrders selects, so these
        // orders land in the list being shown.
        return placeOrder(main, "0044441", side, symbol, qty, price);
    }

    static String placeOrder(MainActivity main, String account, String side, String symbol, String qty, String price) {
        SessionState state = SessionState.getInstance();
        PropertyBag bag = new PropertyBag();
        // The URL joins the https prefix resource, the equity host of the current connection and
        // the order path from the login message, so it can only be built after a login has filled
        // SessionState.
        bag.value = main.getString(R.string.url_https) + state.connection.equityHost + state.loginMessage.getFvOrderEquityURL();
        bag.attributes.put("Service", "PlaceOrder");
        bag.attributes.put("type", "place");
        bag.attributes.put("txtAccountNo", account);
        bag.attributes.put("txtPIN_new", "123456");
        bag.attributes.put("txtSymbol", symbol);
        bag.attributes.put("txtBorS", side);
        bag.attributes.put("txtQty", qty);
        bag.attributes.put("txtPrice", price);
        bag.attributes.put("txtPriceType", "limit");
        // The reply is read right away on the calling thread, and the assertion puts the whole
        // reply text into its failure message.
        String reply = GatewayImpl.getInstance().getSession().request(bag).getText();
        assertTrue(reply, reply.contains("^PlaceOrder^T^"));
        // The order number is whatever follows the last '^'; a reply ending in "^PlaceOrder^T^123"
        // gives "123".
        return reply.substring(reply.lastIndexOf('^') + 1);
    }

    /** The form of a derivative buy of one contract of the series for the account at the given price, as the order form sends it. */
    public static PropertyBag derivativeOrder(Context context, String accountNo, String series, String price) {
        SessionState state = SessionState.getInstance();
        PropertyBag bag = new PropertyBag();
        // Built like the equity URL but from the derivatives host and path; the bag comes back
        // unsent, so callers can add stop fields before requesting it.
        bag.value = context.getString(R.string.url_https) + state.connection.derivativesHost + state.loginMessage.getFvOrderDerivativesURL();
        bag.attributes.put("accountNo", accountNo);
        bag.attributes.put("pin", "123456");
        bag.attributes.put("seriesId", series);
        bag.attributes.put("side", "B");
        bag.attributes.put("volume", "1");
        bag.attributes.put("price", price);
        return bag;
    }

    /** Picks the account at this row of the main screen's account list (0044441, 0044442, 0044449) as a user taps it. */
    public static void selectAccount(MainActivity main, int row) {
        // The row picks the last digit from "129": row 0 gives 0044441, row 1 gives 0044442 and
        // row 2 gives 0044449; any other row throws StringIndexOutOfBoundsException.
        String accountNo = "004444" + "129".charAt(row);
        // Opens the account list so its ListView gets an adapter and rows.
        main.findViewById(R.id.account_list_show_hide).performClick();
        ListView accounts = (ListView) main.findViewById(R.id.account_list_listview);
        // The list ignores taps while it slides in, so the tap is repeated until the account is active.
        await(() -> {
            // Taps only once the adapter is set and holds exactly the three accounts, so the row
            // index points at the intended account.
            if (accounts.getAdapter() != null && accounts.getAdapter().getCount() == 3) {
                accounts.getAdapter().getView(row, null, accounts).performClick();
            }
            // Success is judged by the active account in SessionState, not by how the list looks.
            return accountNo.equals(SessionState.getInstance().getActiveAccount().accountNo);
        });
    }

    /** Awaits with the clock running (tabs resume 100 ms after they are shown). */
    public static void await(BooleanSupplier condition) {
        // Each poll moves the main looper's simulated clock on by 50 ms before checking, so
        // delayed posts such as the 100 ms tab resume get to run; the timeout is whatever
        // AppStartTest.await applies.
        AppStartTest.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /**
     * Idles the looper after each navigation step so the fragments exist before the account is
     * chosen and the registered fragment is looked up; sub-tab 1 is the orders page and sub-tab 0
     * the positions page.
     */
    public static OrderFragment openOrders(MainActivity main) {
        int tab = SessionState.getInstance().customizer.getPortfolioPosition();
        main.navigateToPosition(tab);
        shadowOf(Looper.getMainLooper()).idle();
        selectAccount(main, 0);
        main.selectSubTab(tab, 1);
        shadowOf(Looper.getMainLooper()).idle();
        PortfolioFragment portfolio = (PortfolioFragment) main.getRegisteredFragment(tab);
        return (OrderFragment) ((BaseTabPagerAdapter) portfolio.viewPager.getAdapter()).getFragment(1);
    }

    static int index(OrderFragment orders, String orderNo) {
        // The equity list holder is kept as the tag of the equityList view.
        OrderEQList list = (OrderEQList) orders.equityList.getTag();
        // Scans the adapter in order and returns the first row with this order number, or -1 when
        // none has it.
        for (int i = 0; i < list.orderAdapter.getCount(); i++) {
            if (orderNo.equals(list.getOrder(i).orderNo)) return i;
        }
        return -1;
    }

    public static StreamingSeosOrder row(OrderFragment orders, String orderNo) {
        int i = index(orders, orderNo);
        // Returns null when the order is absent, so await conditions can poll on row(...) != null.
        return i < 0 ? null : ((OrderEQList) orders.equityList.getTag()).getOrder(i);
    }

    /** Taps the row's cancel button and confirms the dialog with the PIN. */
    static void cancelFromRow(OrderFragment orders, String orderNo, String pin) {
        OrderEQList list = (OrderEQList) orders.equityList.getTag();
        // Builds a fresh view for the order's position instead of using an on-screen child, which
        // works whether or not the row is scrolled into view; the order must already be in the
        // list.
        OrderEQListItem item = (OrderEQListItem) list.orderAdapter.getView(index(orders, orderNo), null, list.listView);
        item.findViewById(R.id.btn_cancel_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest alert is the cancel confirmation that the row's button has just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SettingsJobTest.typeSecret(dialog, R.id.edPin, pin);
        dialog.findViewById(R.id.btnConfirm).performClick();
    }

    /** Awaits a shown alert with this title (null: any) and message (null: any but "Processing..."). */
    public static AlertDialog awaitAlert(String title, String message) {
        // A one-element array lets the lambda hand its result out, because captured locals must be
        // effectively final.
        final AlertDialog[] found = new AlertDialog[1];
        await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Stays null when no dialog exists; otherwise String.valueOf turns a missing message
            // into the text "null".
            String text = d == null ? null : String.valueOf(shadowOf(d).getMessage());
            // When message is null, every text but "Processing..." matches, so the progress dialog
            // shown during a request is not mistaken for the answer.
            if (d != null && d.isShowing() && (title == null || title.equals(String.valueOf(shadowOf(d).getTitle())))
                    && (message == null ? !"Processing...".equals(text) : message.equals(text))) {
                found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void placedOrderShowsAndAPushAddsTheNext() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        // Placed before the list opens, so this row comes from the first page read from the
        // server.
        String first = placeOpenOrder(main, "PTT", "30.00");
        OrderFragment orders = openOrders(main);
        await(() -> row(orders, first) != null);
        // Placed after the list is open, so this row can only arrive by push.
        String second = placeOpenOrder(main, "AOT", "50.00");
        await(() -> row(orders, second) != null);
        assertEquals("AOT", row(orders, second).symbol);
        // the page read from the server and the row that came by push show the same columns
        assertEquals("PTT 100 0", expanded(orders, first));
        assertEquals("AOT 100 0", expanded(orders, second));
    }

    /** Symbol, balance and cancelled volume of the order's row as the list shows it expanded. */
    static String expanded(OrderFragment orders, String orderNo) {
        // Taps the row first so that it is expanded, then builds a fresh view of it to read three
        // columns; for example, "PTT 100 0" is symbol PTT, balance 100 and cancelled 0.
        tapRow(orders, orderNo);
        OrderEQList list = (OrderEQList) orders.equityList.getTag();
        OrderEQListItem item = (OrderEQListItem) list.orderAdapter.getView(index(orders, orderNo), null, list.listView);
        return item.symbolItem.getText() + " " + item.balanceItem.getText() + " " + item.cancelledItem.getText();
    }

    @Test
    public void cancelOneFromItsRowWithPinAndRefuseAWrongPin() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        String no = placeOpenOrder(main, "CPALL", "50.00");
        OrderFragment orders = openOrders(main);
        await(() -> row(orders, no) != null);

        // A wrong PIN must bring up "Invalid PIN" and leave the order as it was, with
        // remainingVolume still 0.
        cancelFromRow(orders, no, "000000");
        awaitAlert(null, "Invalid PIN");
        await(() -> row(orders, no) != null);
        assertEquals(0, row(orders, no).remainingVolume);

        // With the right PIN, the completion alert names the order, and remainingVolume then
        // reaches 100, the full quantity placed.
        cancelFromRow(orders, no, "123456");
        awaitAlert("Cancel Order", "Cancel order " + no + " completed");
        await(() -> row(orders, no) != null && row(orders, no).remainingVolume == 100);
    }

    /** Taps the order's row in the list as a user does (the list's first row is its refresh header). */
    static void tapRow(OrderFragment orders, String orderNo) {
        ((OrderEQList) orders.equityList.getTag()).listView.performItemClick(null, index(orders, orderNo) + 1, 0);
    }

    /** Turns on cancel mode, ticks these orders' rows and submits them. */
    public static void cancelSelected(OrderFragment orders, String... orderNos) {
        // multicancel switches on cancel mode, and each tap after it ticks a row; the dealData
        // button then counts the ticks, so two orders give "Submit to cancel 2 order".
        orders.multicancel.performClick();
        for (String no : orderNos) tapRow(orders, no);
        assertEquals("Submit to cancel " + orderNos.length + " order", orders.dealData.getText().toString());
        orders.dealData.performClick();
    }

    /** Types the account's PIN into the PIN dialog that a cancel asks for and confirms it. */
    public static void enterPin(Activity activity) {
        // Idles first so the PIN dialog fragment is attached and can be found under the
        // "CheckPINDialogFragment" tag.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog pin = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("CheckPINDialogFragment")).getDialog();
        SettingsJobTest.typeSecret(pin, R.id.inputText, "123456");
        // The positive button confirms the PIN and sends the cancel.
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void cancelSeveralSelectedOrdersWithPin() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        String first = placeOpenOrder(main, "PTT", "31.00");
        String second = placeOpenOrder(main, "AOT", "51.00");
        OrderFragment orders = openOrders(main);
        // Both orders are placed before the list opens and must both be shown before they can be
        // ticked.
        await(() -> row(orders, first) != null && row(orders, second) != null);

        cancelSelected(orders, first, second);
        enterPin(main);

        // The completion message joins the order numbers with a comma in the order they were
        // ticked.
        awaitAlert("Cancel Order", "Cancel order " + first + "," + second + " completed");
        await(() -> row(orders, first) != null && row(orders, first).remainingVolume == 100
                && row(orders, second) != null && row(orders, second).remainingVolume == 100);
        OrderEQList list = (OrderEQList) orders.equityList.getTag();
        for (String no : new String[] {first, second}) {
            OrderEQListItem item = (OrderEQListItem) list.orderAdapter.getView(index(orders, no), null, list.listView);
            // Each cancelled row's status text starts with "Cancelled" followed by a line break.
            assertTrue(item.statusItem.getText().toString().startsWith("Cancelled\n"));
        }
    }

    @Test
    public void anOrderPushedInCancelModeLeavesTheTickedOrderToCancel() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        String ticked = placeOpenOrder(main, "PTT", "32.00");
        OrderFragment orders = openOrders(main);
        await(() -> row(orders, ticked) != null);
        // Cancel mode is on and the order is ticked before the next order exists.
        orders.multicancel.performClick();
        tapRow(orders, ticked);
        // a new order arrives by push at the top of the list while the user is choosing
        String pushed = placeOpenOrder(main, "AOT", "52.00");
        await(() -> row(orders, pushed) != null);

        orders.dealData.performClick();
        enterPin(main);
        awaitAlert("Cancel Order", "Cancel order " + ticked + " completed");
    }

    @Test
    public void dealDetailOfAMatchedOrder() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        // The test expects this order to be fully matched (matchedVolume 100) by the time it
        // appears in the list.
        String no = placeOrder(main, "B", "AOT", "100", "62.00");
        OrderFragment orders = openOrders(main);
        await(() -> row(orders, no) != null);
        assertEquals(100, row(orders, no).matchedVolume);

        // Tapping the matched row selects it, and dealData then opens the Deal Detail alert
        // instead of a cancel.
        tapRow(orders, no);
        orders.dealData.performClick();
        AlertDialog deal = awaitAlert("Deal Detail", null);
        String text = String.valueOf(shadowOf(deal).getMessage());
        assertTrue(text, text.contains(" Vol:100 Price:62.00 "));
    }

    @Test
    public void stopOrderDetailOfADerivativeOrder() {
        MainActivity main = AppStartTest.loginToMain("folio", "folio1234");
        SessionState state = SessionState.getInstance();
        // A derivative buy at 34.00 on account 0044449, with a stop on the same series at 34.60
        // under the condition "Last >=".
        PropertyBag bag = derivativeOrder(main, "0044449", "PTTH27", "34.00");
        bag.attributes.put("stopSeriesId", "PTTH27");
        bag.attributes.put("stopPrice", "34.60");
        bag.attributes.put("stopCondition", "Last >=");
        String reply = GatewayImpl.getInstance().getSession().request(bag).getText();
        // The order number follows the last '^', as with equity replies; this reply is not
        // asserted.
        String no = reply.substring(reply.lastIndexOf('^') + 1);
        // A second buy at 34.40; its number is kept so the test can later tap a matched order.
        reply = GatewayImpl.getInstance().getSession().request(derivativeOrder(main, "0044449", "PTTH27", "34.40")).getText();
        String matched = reply.substring(reply.lastIndexOf('^') + 1);

        // Navigates inline instead of calling openOrders, because this test needs account row 2
        // (0044449) and the derivative list.
        int tab = state.customizer.getPortfolioPosition();
        main.navigateToPosition(tab);
        shadowOf(Looper.getMainLooper()).idle();
        selectAccount(main, 2);
        main.selectSubTab(tab, 1);
        PortfolioFragment portfolio = (PortfolioFragment) main.getRegisteredFragment(tab);
        OrderFragment orders = (OrderFragment) ((BaseTabPagerAdapter) portfolio.viewPager.getAdapter()).getFragment(1);
        OrderDVList list = (OrderDVList) orders.derivativeList.getTag();
        // dvRow waits until the order appears before a fresh row view is built for it.
        OrderDVListItem item = (OrderDVListItem) list.adapter.getView(dvRow(list, no), null, list.listView);
        assertEquals("Long 34.00", item.sideItem.getText() + " " + item.priceItem.getText());
        // Measures at an exact width of 480 px with an unspecified height, then lays the item out
        // at its measured height, so the column views have real positions to compare.
        item.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        item.layout(0, 0, 480, item.getMeasuredHeight());
        AppStartTest.apart(item.symbolItem, item.sideItem, item.posItem, item.priceItem, item.volumeItem, item.statusItem);
        assertTrue(item.statusItem.getText().toString(), item.statusItem.getText().toString().startsWith("Open\n"));
        item.findViewById(R.id.stop_detail).performClick();
        AlertDialog stop = awaitAlert("Stop Order Details", null);
        // The stop detail message puts together the series, the stop price and the condition sent
        // with the order.
        assertEquals("Stop series PTTH27 - Stop price 34.60 Condition Last >=", String.valueOf(shadowOf(stop).getMessage()));
        stop.dismiss();

        // a matched order offers its deals
        list.listView.performItemClick(null, dvRow(list, matched) + 1, 0);
        // The position is shifted by one for the list's refresh header; selecting a matched order
        // turns on dealEnabled.
        assertTrue(orders.dealEnabled);
    }

    /** The index of the derivative order in the list, once it is there. */
    static int dvRow(OrderDVList list, String orderNo) {
        // A one-element array carries the index out of the lambda; when several rows match, the
        // last one wins.
        final int[] at = {-1};
        await(() -> {
            // orderId goes through String.valueOf so it can be compared with the order number
            // parsed from the reply text.
            for (int i = 0; i < list.adapter.getCount(); i++) if (orderNo.equals(String.valueOf(list.adapter.items.get(i).orderId))) at[0] = i;
            return at[0] >= 0;
        });
        return at[0];
    }
}
