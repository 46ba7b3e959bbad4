/*
 * Drives the click-ladder page of the Buy/Sell tab end to end against a local test server. Each
 * test logs in, selects an account and opens the ladder for a symbol. It then places, lists and
 * cancels orders through touch, long-press and drag events and reads the results back from the
 * server's order book. Login, posting, looper draining and dialog lookup come from
 * EquityOrderTest. Orders can also be placed straight through the app's session, and rowWithBuy
 * waits until the ladder shows them. The server starts once per class, and each test begins with
 * the session and intent manager reset.
 */
package com.brabetix.streaming.buysell;

import static com.brabetix.streaming.buysell.EquityOrderTest.awaitDialog;
import static com.brabetix.streaming.buysell.EquityOrderTest.enter;
import static com.brabetix.streaming.buysell.EquityOrderTest.equityOrders;
import static com.brabetix.streaming.buysell.EquityOrderTest.idle;
import static com.brabetix.streaming.buysell.EquityOrderTest.lastOrder;
import static com.brabetix.streaming.buysell.EquityOrderTest.message;
import static com.brabetix.streaming.buysell.EquityOrderTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.brabetix.protocol.Session;
import com.brabetix.protocol.model.ConnectionMode;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.buysell.dialog.ClickOrderListDialog;
import com.brabetix.streaming.customize.ExternalIntentManager;
import com.brabetix.streaming.event.AccountSelectedEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.portfolio.OrderStatusJobTest;
import com.brabetix.streaming.portfolio.holder.OrderEQList;
import com.brabetix.streaming.view.BaseTabPagerAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;

/** The click ladder: double-tap orders with PIN, cancels by drag to the trash or from the order list, push/pull mark. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class ClickLadderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        EquityOrderTest.startServer();
    }

    @Before
    public void loggedOut() {
        // Both managers are singletons, so state left by the previous test is cleared here.
        SessionState.getInstance().reset();
        ExternalIntentManager.getInstance().reset();
    }

    /** Logs in, picks the account as the account list does (the stand-in keeps the last one per user), opens the Buy/Sell tab. */
    static BuySellFragment openBuySellTabWith(String accountNo, String market) {
        BuySellFragment tab = EquityOrderTest.openBuySellTab();
        // The account is recorded as the last selection and then announced with an
        // AccountSelectedEvent through the session, so listening screens switch to it.
        SessionState.getInstance().setLastSelectedAccount(new AccountInfo(accountNo, market));
        GatewayImpl.getInstance().getSession().subscribe(new AccountSelectedEvent());
        idle();
        return tab;
    }

    static ClickFragment openClickLadder(String symbol) {
        return openClickPage(openBuySellTabWith("0055551", "E"), symbol);
    }

    static ClickFragment openClickPage(BuySellFragment tab, String symbol) {
        // Tab page 2 shows the ladder, which the adapter holds as fragment 1.
        tab.setCurrentPage(2);
        idle();
        final ClickFragment click = (ClickFragment) ((BaseTabPagerAdapter) tab.viewPager2.getAdapter()).getFragment(1);
        // The symbol is typed only after the fragment has resumed, so its views exist.
        AppStartTest.await(() -> click.fragmentResumed);
        enter(click.symbolInput, symbol);
        return click;
    }

    /**
     * Returns the index of the first non-null row whose price entry, as text, equals price, or -1
     * if none does. The comparison is textual, so "33.75" does not match "33.750".
     */
    static int row(ClickFragment click, String price) {
        for (int k = 0; k < click.priceRows.size(); k++) {
            if (click.priceRows.get(k) != null && price.equals(String.valueOf(click.priceRows.get(k).get("price")))) {
                return k;
            }
        }
        return -1;
    }

    /** A finger's touch (down, up 50 ms later) on the window where v is drawn: the window is drawn (which slides the Buy/Sell page in) until all of v's width shows; fails unless all of its height shows too. */
    static void touch(View v, long t) {
        Rect drawn = new Rect();
        // The root view is redrawn into a 480x800 bitmap on each poll until layout has settled and
        // v's visible rectangle is as wide as v.
        Canvas window = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        AppStartTest.await(() -> {
            v.getRootView().draw(window);
            return !v.getRootView().isLayoutRequested() && v.getGlobalVisibleRect(drawn) && drawn.width() == v.getWidth();
        });
        assertEquals(v.getHeight(), drawn.height());
        // Both events hit the centre of the visible rectangle and share down time t; the up comes
        // at t + 50.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, drawn.exactCenterX(), drawn.exactCenterY(), 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, drawn.exactCenterX(), drawn.exactCenterY(), 0));
    }

    static void tap(View v) {
        touch(v, SystemClock.uptimeMillis());
        idle();
    }

    static void doubleTap(View v) {
        // The second touch starts 150 ms after the first, so the pair arrives as a double tap
        // rather than as two separate taps.
        long t = SystemClock.uptimeMillis();
        touch(v, t);
        touch(v, t + 150);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void doubleTapOnABidRowAsksForThePinAndOrdersAtThatPrice() {
        final ClickFragment click = openClickLadder("PTT");
        // The 33.75 row must exist and the ladder's layout must be finished before row sizes are
        // measured.
        AppStartTest.await(() -> row(click, "33.75") >= 0 && !click.getView().isLayoutRequested());
        // the row shows its market volume, and all twelve rows fit the ladder's page
        assertTrue(AppStartTest.shown(click.bidAllVolTextBox[row(click, "33.75")]));
        // The twelfth price row's container must end within the scroll area's height.
        assertTrue(((View) click.priceTextBox[11].getParent().getParent()).getBottom() <= click.clickScroll.getHeight());
        // the quick volume panel opens on the page, its steps take a tap where they are drawn
        tap(click.volumeEquity);
        tap(click.volPopupEQ.findViewById(R.id.vol_plus_more));
        tap(click.volPopupEQ.findViewById(R.id.vol_minus));
        // The more-step and then the less-step of the quick volume panel leave 900 in the volume
        // field.
        assertEquals("900", click.volumeEquity.getText().toString());
        // a double tap where the row's market volume is drawn
        doubleTap(click.bidAllVolTextBox[row(click, "33.75")]);
        idle();
        // The PIN dialog is found by its fragment tag.
        DialogFragment pin = (DialogFragment) click.getActivity().getFragmentManager().findFragmentByTag("FillPINDialogFragmentEQ");
        assertNotNull("no PIN dialog", pin);
        // The PIN is given through the fragment's callback, not typed.
        click.onPinEntered(pin, "123456");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Place Order Submitted!", message(awaitDialog("Alert")));
        lastOrder(equityOrders("0055551"), "PTT", "B", "33.75", "900");
    }

    /** Places a buy of 100 PTT at this price for the equity account at the stand-in, as the form sends it; returns its number. */
    static String placeBuy(String price) {
        SessionState s = SessionState.getInstance();
        // Sends the same PlaceOrder fields the equity form sends, through the app's session and
        // its cookies.
        String reply = post("https://" + s.connection.equityHost + s.loginMessage.getFvOrderEquityURL(), "Service", "PlaceOrder",
                "type", "place", "txtAccountNo", "0055551", "txtPIN_new", "123456", "txtSymbol", "PTT", "txtBorS", "B",
                "txtQty", "100", "txtPrice", price, "txtPriceType", "limit");
        assertTrue(reply, reply.contains("^PlaceOrder^T^"));
        // The order number is the text after the last caret of the reply.
        return reply.substring(reply.lastIndexOf('^') + 1);
    }

    /** The row of the price once the ladder shows an own buy order there. */
    static int rowWithBuy(ClickFragment click, String price) {
        // Waits for the row and also for its buy entry, since the row can show before the order
        // does.
        AppStartTest.await(() -> row(click, price) >= 0 && click.priceRows.get(row(click, price)).get("buy") != null);
        return row(click, price);
    }

    /** The cancelled volume of the order at the stand-in. */
    static String cancelledAtStandIn(String orderNo) {
        // The tenth pipe field of the order row is checked as the cancelled volume.
        return lastOrder(equityOrders("0055551"), orderNo).split("\\|")[9];
    }

    /** Long-presses the own buy orders of the row, drops them on the trash and types the PIN. */
    static void dragBuyToTrash(ClickFragment click, int k) {
        assertTrue(AppStartTest.shown(click.rightTrash));
        // The long press starts the drag and enables the trash; the four drag events are then sent
        // to the trash in the order a drop produces them, each carrying the row's buy entry as
        // local state.
        assertTrue(click.bidVolUpperLayout[k].performLongClick());
        assertTrue(click.rightTrash.isEnabled());
        Object dragged = click.priceRows.get(k).get("buy");
        click.rightTrash.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(dragged).build());
        click.rightTrash.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENTERED).setLocalState(dragged).build());
        click.rightTrash.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(dragged).build());
        click.rightTrash.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setLocalState(dragged).build());
        OrderStatusJobTest.enterPin(click.getActivity());
    }

    /** The cancel dialog's message once the stand-in has answered (it shows "Processing..." until then). */
    static String cancelResult() {
        // Polls until the dialog's message is no longer "Processing...".
        AppStartTest.await(() -> !"Processing...".equals(message(awaitDialog("Cancel Order"))));
        return message(awaitDialog("Cancel Order"));
    }

    @Test
    public void draggingOwnBuyOrderToTheTrashCancelsIt() {
        final ClickFragment click = openClickLadder("PTT");
        String no = placeBuy("33.50");
        dragBuyToTrash(click, rowWithBuy(click, "33.50"));
        assertEquals("Cancel order " + no + " completed", cancelResult());
        assertEquals("100", cancelledAtStandIn(no));
    }

    /** Places a long of one S50H27 contract at this price for the derivative account at the stand-in; returns its number. */
    static String placeLong(Context context, String price) {
        String reply = GatewayImpl.getInstance().getSession().request(OrderStatusJobTest.derivativeOrder(context, "0055559", "S50H27", price)).getText();
        assertTrue(reply, reply.contains("^PlaceOrder^T^"));
        return reply.substring(reply.lastIndexOf('^') + 1);
    }

    @Test
    public void derivativeOwnOrdersShowReadOrPushedAndDragToTheTrashCancelsThem() {
        BuySellFragment tab = openBuySellTabWith("0055559", "D");
        // This order is placed before the ladder opens, so the ladder reads it when the page
        // loads.
        String read = placeLong(tab.getActivity(), "912.00");
        final ClickFragment click = openClickPage(tab, "S50H27");
        int k = rowWithBuy(click, "912.00");
        // This order is placed while the ladder is open, so it arrives after the page has loaded.
        placeLong(tab.getActivity(), "911.90");
        rowWithBuy(click, "911.90");
        dragBuyToTrash(click, k);
        assertEquals("Cancel order " + read + " completed", cancelResult());
        // Only the first order, from row k, is cancelled; its ninth pipe field must read 1.
        assertEquals("1", lastOrder(DerivOrderTest.derivOrders(), read).split("\\|")[8]);
    }

    @Test
    public void cancellingFromTheRowsOrderListCancelsThePickedOrder() {
        final ClickFragment click = openClickLadder("PTT");
        String no = placeBuy("33.25");
        int k = rowWithBuy(click, "33.25");
        // Tapping the number-of-bids cell opens the order list dialog for that row.
        click.noOfBidLayout[k].performClick();
        idle();
        ClickOrderListDialog list = (ClickOrderListDialog) click.getActivity().getFragmentManager().findFragmentByTag("ClickOrderListDialog");
        assertNotNull("no order list", list);
        // The list view's tag holds the OrderEQList that backs the dialog.
        OrderEQList orders = (OrderEQList) list.getView().findViewById(R.id.order_click_eq_list).getTag();
        assertEquals(no, orders.getOrder(0).orderNo);
        // Picking the first item changes the button text to the count of orders to cancel.
        orders.listView.performItemClick(null, 0, 0);
        Button submit = (Button) list.getView().findViewById(R.id.bs_click_order_description);
        assertEquals("Submit to cancel 1 order", submit.getText().toString());
        submit.performClick();
        OrderStatusJobTest.enterPin(click.getActivity());
        assertEquals("Cancel order " + no + " completed", cancelResult());
        assertEquals("100", cancelledAtStandIn(no));
    }

    @Test
    public void rotatingWithTheRowsOrderListOpenKeepsTheAppRunning() {
        final ClickFragment click = openClickLadder("PTT");
        placeBuy("33.25");
        click.noOfBidLayout[rowWithBuy(click, "33.25")].performClick();
        idle();
        assertNotNull(click.getActivity().getFragmentManager().findFragmentByTag("ClickOrderListDialog"));
        // The activity is recreated with the dialog open; the test passes if nothing throws.
        click.getActivity().recreate();
        idle();
    }

    static int mark(ClickFragment click) {
        // The resource id the ladder's mode drawable was created from.
        return shadowOf(click.modePushPull.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pushPullMarkFollowsTheConnectionMode() {
        final ClickFragment click = openClickPage(openBuySellTabWith("0055559", "D"), "S50H27");
        final Session session = GatewayImpl.getInstance().getSession();
        // Push mode shows icon_push; disconnecting falls back to pull and icon_pull, and
        // reconnecting brings push and its icon back.
        AppStartTest.await(() -> session.getConnection() == ConnectionMode.PUSH && mark(click) == R.drawable.icon_push);
        session.disconnect();
        AppStartTest.await(() -> session.getConnection() == ConnectionMode.PULL && mark(click) == R.drawable.icon_pull);
        session.connect();
        AppStartTest.await(() -> session.getConnection() == ConnectionMode.PUSH && mark(click) == R.drawable.icon_push);
    }
}
