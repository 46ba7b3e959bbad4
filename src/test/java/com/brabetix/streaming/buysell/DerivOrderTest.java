/*
 * Drives the derivative Long/Short form against a local test server. Each test logs in, selects
 * derivative account 0055559, fills the form and confirms. It then finds the order in the server's
 * book through derivOrders and lastOrder. The cases cover an open-position limit order, the submit
 * button after a validation alert, a close-position stop order with its condition, and
 * good-till-date and good-till-session validity. Before each test the singleton session and intent
 * manager are reset, and the server starts once per class.
 */
package com.brabetix.streaming.buysell;

import static com.brabetix.streaming.buysell.EquityOrderTest.awaitDialog;
import static com.brabetix.streaming.buysell.EquityOrderTest.idle;
import static com.brabetix.streaming.buysell.EquityOrderTest.lastOrder;
import static com.brabetix.streaming.buysell.EquityOrderTest.message;
import static com.brabetix.streaming.buysell.EquityOrderTest.post;
import static com.brabetix.streaming.buysell.EquityOrderTest.terms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.customize.ExternalIntentManager;
import com.brabetix.streaming.event.AccountSelectedEvent;
import com.brabetix.streaming.view.BaseTabPagerAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The derivative Long/Short form against the stand-in: position, stop order and validity reach the order book. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class DerivOrderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        EquityOrderTest.startServer();
    }

    @Before
    public void loggedOut() {
        SessionState.getInstance().reset();
        ExternalIntentManager.getInstance().reset();
    }

    /** Logs in, picks the derivative account as the account list does, and opens the Buy/Sell tab. */
    static BuySellDerivFragment openDerivForm() {
        BuySellFragment tab = EquityOrderTest.openBuySellTab();
        SessionState.getInstance().setLastSelectedAccount(new AccountInfo("0055559", "D"));
        // Announcing the selection switches the tab's form to the derivative account before the
        // form is read.
        GatewayImpl.getInstance().getSession().subscribe(new AccountSelectedEvent());
        idle();
        // Adapter fragment 0 is the order form, and the account switch makes it the derivative
        // one.
        final BuySellDerivFragment form = (BuySellDerivFragment) ((BaseTabPagerAdapter) tab.viewPager2.getAdapter()).getFragment(0);
        AppStartTest.await(() -> form.fragmentResumed);
        return form;
    }

    static void enterSeries(BuySellDerivFragment form, String series) {
        form.symbolInput.setText(series);
        // An Enter key-up event commits the typed series.
        form.symbolInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /**
     * Returns the latest alert, which is either the confirmation or a validation alert.
     */
    static AlertDialog submit(BuySellDerivFragment form, String volume, String price) {
        form.volume.setText(volume);
        form.price.setText(price);
        // The PIN field must be visible before it is filled.
        assertTrue(AppStartTest.shown(form.pin));
        form.pin.setText("123456");
        form.submitBtn.performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The stand-in's derivative order rows (id|series|side|account|price|volume|...|validity|position|...). */
    static String[] derivOrders() {
        SessionState s = SessionState.getInstance();
        // Asks for account 0055559's orders in pull mode; the reply's rows are caret-separated.
        return post("https://" + s.connection.derivativesHost + s.loginMessage.getFvOrderDataDerivativesURL(),
                "OrderMode", "OrderInfo", "accountNo", "0055559", "NewMode", "Pull").split("\\^");
    }

    static void place(AlertDialog confirm) {
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button places the order, and the result shows in a dialog titled "Alert".
        assertEquals("Place Order Submitted!", message(awaitDialog("Alert")));
    }

    @Test
    public void longOpenLimitOrderReachesTheBook() {
        BuySellDerivFragment form = openDerivForm();
        assertEquals("Long", form.submitBtn.getText().toString());
        enterSeries(form, "S50H27");
        form.openPosBtn.performClick();
        AlertDialog confirm = submit(form, "1", "905.0");
        // The price typed as 905.0 is confirmed with two decimals, as 905.00.
        assertTrue(terms(confirm), terms(confirm).startsWith("Long:\tS50H27\nPosition:\tOpen\nVolume:\t1\nPrice:\t905.00\n"));
        place(confirm);
        lastOrder(derivOrders(), "S50H27", "L", "905.00", "1", "O");
    }

    @Test
    public void submitIsUsableAgainAfterAValidationAlertIsDismissed() {
        BuySellDerivFragment form = openDerivForm();
        enterSeries(form, "S50H27");
        AlertDialog alert = submit(form, "", "905.0");
        assertEquals("Please enter volume.", message(alert));
        // Cancelling the alert is the dismissal after which the button must be enabled again.
        alert.cancel();
        idle();
        assertTrue(form.submitBtn.isEnabled());
    }

    @Test
    public void shortCloseStopOrderIsPlacedWithItsCondition() {
        final BuySellDerivFragment form = openDerivForm();
        ((BuySellFragment) form.getParentFragment()).selectPage(1);
        assertEquals("Short", form.submitBtn.getText().toString());
        enterSeries(form, "S50H27");
        form.closePosBtn.performClick();
        form.conditionBtn.performClick();
        idle();
        // Opening the conditions shows the stop-order checkbox, but the stop-order fields stay
        // hidden until it is ticked.
        assertTrue(AppStartTest.shown(form.hasStopOrder) && !form.stopOrderLayout1.isShown());
        form.hasStopOrder.performClick();
        idle();
        assertTrue(AppStartTest.shown(form.stopOrderSymbol) && AppStartTest.shown(form.stopPrice));
        // Waits until a quote snapshot has arrived before the stop series is entered.
        AppStartTest.await(() -> form.snapQuote != null);
        form.stopOrderSymbol.setText("S50H27");
        form.stopOrderSymbol.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Two price digits on the quick stop-price dialog show that the stop series has been
        // resolved.
        AppStartTest.await(() -> form.quickStopPriceDialog.getPriceDigit() == 2);
        // Condition item 1 is confirmed as "Bid is higher than or equal" and stored by the server
        // as Condition 3.
        form.stopOrderCond.setSelection(1);
        form.stopPrice.setText("915.0");
        idle();
        AlertDialog confirm = submit(form, "1", "920.0");
        assertTrue(terms(confirm), terms(confirm).contains("Position:\tClose"));
        assertTrue(terms(confirm), terms(confirm).contains("Stop Order Condition:\tS50H27 Bid is higher than or equal 915.00"));
        place(confirm);
        // The order number is the first pipe field of the row.
        String orderNo = lastOrder(derivOrders(), "S50H27", "S", "920.00", "C").split("\\|")[0];
        assertTrue(AppStartTest.shown(form.conditionBtn));
        SessionState s = SessionState.getInstance();
        assertEquals("T^0^0^Stop series S50H27|Stop price 915.0|Condition 3",
                post("https://" + s.connection.derivativesHost + s.loginMessage.getFvStopOrderDetailDerivativesURL(),
                        "accountNo", "0055559", "orderNo", orderNo));
    }

    @Test
    public void validityByDateAndBySessionReachTheBook() {
        BuySellDerivFragment form = openDerivForm();
        enterSeries(form, "S50H27");
        form.autoPosBtn.performClick();
        // Validity item 3 is the by-date option, whose date field opens a date picker.
        form.validityTypeDeriv.setSelection(3);
        idle();
        form.validTilDate.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so month index 2 is shown as 03.
        picker.updateDate(2027, 2, 19);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("19/03/2027", form.validTilDate.getText().toString());
        place(submit(form, "1", "904.0"));
        lastOrder(derivOrders(), "S50H27", "L", "904.00", "A", "GTD");

        // The session list is filled later, so the test waits for its four entries before picking
        // validity item 7 and session 1.
        AppStartTest.await(() -> form.validTilSession.getCount() == 4);
        form.validityTypeDeriv.setSelection(7);
        form.validTilSession.setSelection(1);
        idle();
        place(submit(form, "1", "903.0"));
        lastOrder(derivOrders(), "S50H27", "L", "903.00", "GTS");
    }
}
