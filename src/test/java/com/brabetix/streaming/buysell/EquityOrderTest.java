/*
 * Tests the equity Buy/Sell form against a local test server and provides the helpers the other
 * buysell tests import. The helpers log in and open the tab, drain the main looper, type with
 * Enter, wait for a titled alert, post forms through the app's session and find an order row. Each
 * test fills the form through submit, presses a button on the confirmation and waits for the
 * result alert. It then reads the account's orders back from the server. The server starts once
 * per class, and before each test the session, the intent manager and the NVDR setting are reset.
 */
package com.brabetix.streaming.buysell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.AppStartTest;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.customize.ExternalIntentManager;
import com.brabetix.streaming.view.BaseTabPagerAdapter;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

/** The equity Buy/Sell form against the stand-in: orders go through the form into the stand-in's order book. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class EquityOrderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
        // Spinners tell their listener only when the selection changes, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Before
    public void loggedOut() {
        SessionState.getInstance().reset();
        ExternalIntentManager.getInstance().reset();
        // One test turns NVDR on, and SettingManager is a singleton, so it is turned off again
        // here.
        SettingManager.getInstance().nvdr = false;
    }

    /** Logs in and opens the Buy/Sell tab as the bottom tab does; returns the main tab fragment. */
    static BuySellFragment openBuySellTab() {
        return openBuySellTab("trader", "trader1234");
    }

    static BuySellFragment openBuySellTab(String user, String password) {
        MainActivity main = AppStartTest.loginToMain(user, password);
        // The tab's position comes from the customizer, so the test follows the configured
        // bottom-tab layout.
        int pos = SessionState.getInstance().customizer.getBuySellPosition();
        main.navigateToPosition(pos);
        idle();
        return (BuySellFragment) main.getRegisteredFragment(pos);
    }

    static BuySellEquityFragment openEquityForm() {
        return openEquityForm("trader", "trader1234");
    }

    static BuySellEquityFragment openEquityForm(String user, String password) {
        BuySellFragment tab = openBuySellTab(user, password);
        final BuySellEquityFragment form = (BuySellEquityFragment) ((BaseTabPagerAdapter) tab.viewPager2.getAdapter()).getFragment(0);
        AppStartTest.await(() -> form.fragmentResumed);
        return form;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void enter(android.widget.TextView field, String text) {
        field.setText(text);
        // An Enter key-down event commits the typed text before the looper is drained.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    static AlertDialog awaitDialog(String title) {
        // A one-element array lets the lambda hand back the dialog it found.
        final AlertDialog[] found = new AlertDialog[1];
        try {
            AppStartTest.await(() -> {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                // Only the latest dialog is checked; it must be showing and have exactly this
                // title, so earlier dialogs are ignored.
                if (d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()))) {
                    found[0] = d;
                }
                return found[0] != null;
            });
        } catch (AssertionError e) {
            // The timeout is rethrown with the last dialog's title and message, so a failure names
            // what showed instead.
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            throw new AssertionError("no " + title + " dialog, last: " + (d == null ? null : shadowOf(d).getTitle() + " " + message(d)));
        }
        return found[0];
    }

    static String message(AlertDialog dialog) {
        // Gives the text "null" when the dialog has no message.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Posts a form through the app's own session (its cookies) and returns the reply text. */
    static String post(String url, String... fields) {
        PropertyBag bag = new PropertyBag();
        bag.value = url;
        // The nanoTime suffix gives each request its own name.
        bag.name = "test." + System.nanoTime();
        // Fields come in name/value pairs; an odd count throws on the missing value.
        for (int k = 0; k < fields.length; k += 2) {
            bag.attributes.put(fields[k], fields[k + 1]);
        }
        final AtomicReference<String> body = new AtomicReference<String>();
        // The reply is held in an AtomicReference because the callback may run on another thread.
        // A failure is stored as text so the wait still ends and the caller's assertion shows the
        // error.
        GatewayImpl.getInstance().getSession().send(bag, new Callback() {
            @Override
            public void onResponse(Response response) throws IOException {
                body.set(response.body().string());
            }

            @Override
            public void onFailure(Request failedRequest, IOException e) {
                body.set("IOException " + e);
            }
        });
        AppStartTest.await(() -> body.get() != null);
        return body.get();
    }

    /** The stand-in's order rows of an equity account (orderNo|account|symbol|time|side|price|volume|...|validity|...). */
    static String[] equityOrders(String accountNo) {
        SessionState s = SessionState.getInstance();
        String reply = post("https://" + s.connection.equityHost + s.loginMessage.getFvOrderEquityURL(),
                "Service", "OrderStatus", "txtAccountNo", accountNo);
        return reply.split("\\^");
    }

    /** The last order row of the account holding all the given parts. */
    static String lastOrder(String[] rows, String... parts) {
        String found = null;
        for (String row : rows) {
            boolean all = true;
            for (String p : parts) {
                // Both the row and the part are wrapped in pipes, so only whole fields match:
                // "34.00" does not match "134.00". Parts may sit in any order.
                all &= ("|" + row + "|").contains("|" + p + "|");
            }
            if (all) {
                // A later matching row replaces an earlier one, so the last match is returned.
                found = row;
            }
        }
        assertNotNull("no order with " + String.join(",", parts), found);
        return found;
    }

    /** The order terms the confirmation dialog shows. */
    static String terms(AlertDialog confirm) {
        // A confirmation has a custom view and a validation alert has none, so this assertion
        // reports which one appeared.
        assertNotNull("not a confirmation: " + shadowOf(confirm).getTitle() + " " + message(confirm), shadowOf(confirm).getView());
        return String.valueOf(((android.widget.TextView) shadowOf(confirm).getView()).getText());
    }

    static AlertDialog submit(BuySellEquityFragment form, String symbol, String volume, String price, String pin) {
        enter(form.symbolInput, symbol);
        form.volume.setText(volume);
        // A null price leaves the price field as it is, as for orders placed without a price.
        if (price != null) {
            form.price.setText(price);
        }
        assertTrue(AppStartTest.shown(form.pin));
        form.pin.setText(pin);
        form.submitBtn.performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void buyOrderFromTheFormIsConfirmedAndReachesTheOrderBook() {
        BuySellEquityFragment form = openEquityForm();
        AlertDialog confirm = submit(form, "PTT", "1000", "34.00", "123456");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Place Order Submitted!", message(awaitDialog("Alert")));
        String row = lastOrder(equityOrders("0055551"), "PTT", "B", "34.00", "1000");
        // With no validity chosen, the order is booked as Day.
        assertTrue(row, row.contains("|Day|"));
        // the form is cleared for the next order; its conditions can still be opened
        assertTrue(AppStartTest.shown(form.conditionBtn));
        form.conditionBtn.performClick();
        idle();
        assertTrue(AppStartTest.shown(form.validityType) && AppStartTest.shown(form.iceberg));
    }

    @Test
    public void equityOnlyUserGetsItsAccountAndOrders() {
        BuySellEquityFragment form = openEquityForm("landing", "landing1234");
        assertEquals("0066661", SessionState.getInstance().getActiveAccount().accountNo);
        submit(form, "PTT", "100", "34.00", "123456").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Place Order Submitted!", message(awaitDialog("Alert")));
        lastOrder(equityOrders("0066661"), "PTT", "B", "34.00", "100");
    }

    @Test
    public void largeOrderWarningIsConfirmedAndResentWithConfirmedWarn() {
        BuySellEquityFragment form = openEquityForm();
        submit(form, "PTT", "40000", "34.00", "123456").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog warning = awaitDialog("Warning");
        // 40000 shares at 34.00 give the order value 1360000.00.
        assertTrue(message(warning), message(warning).startsWith("Order value 1360000.00 is over"));
        // Accepting the warning sends the order again and it is placed.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Place Order Submitted!", message(awaitDialog("Alert")));
        lastOrder(equityOrders("0055551"), "PTT", "B", "34.00", "40000");
    }

    @Test
    public void sellAtoNvdrOrderShowsItsTermsAndIsPlacedAtMarket() {
        BuySellEquityFragment form = openEquityForm();
        // NVDR is turned on after the form opens and before the order is built.
        SettingManager.getInstance().nvdr = true;
        ((BuySellFragment) form.getParentFragment()).selectPage(1);
        assertEquals("Sell", form.submitBtn.getText().toString());
        // Order type 1 is the at-market type; it disables the price and iceberg fields.
        form.orderType.setSelection(1);
        idle();
        assertTrue(!form.price.isEnabled() && !form.iceberg.isEnabled());
        AlertDialog confirm = submit(form, "PTT", "100", null, "123456");
        String terms = terms(confirm);
        // With NVDR on, the symbol is confirmed as PTT-R, and the price shows as ATO/ATC with no
        // total.
        assertTrue(terms, terms.startsWith("Sell:\tPTT-R\nVolume:\t100\nPrice:\tATO/ATC"));
        assertTrue(terms, terms.contains("Total:\tN/A"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Place Order Submitted!", message(awaitDialog("Alert")));
        lastOrder(equityOrders("0055551"), "PTT", "S", "100", "ATO");
    }

    @Test
    public void icebergAndValidityShowInTheConfirmationAndIocReachesTheBook() {
        BuySellEquityFragment form = openEquityForm();
        form.conditionBtn.performClick();
        idle();
        form.iceberg.setText("200");
        AlertDialog confirm = submit(form, "PTT", "1000", "33.50", "123456");
        String terms = terms(confirm);
        assertTrue(terms, terms.contains("\nIceberg Volume:\t200\n"));
        // 1000 shares at 33.50 give the total 33,500.00 baht.
        assertTrue(terms, terms.contains("Total:\t33,500.00 baht"));
        // The negative button cancels the confirmation, after which submit must be enabled again.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(form.submitBtn.isEnabled());

        // Validity item 2 is IOC, which disables the iceberg field.
        form.validityType.setSelection(2);
        idle();
        assertEquals(2, form.validityType.getSelectedItemPosition());
        assertEquals("IOC", ((com.brabetix.streaming.buysell.holder.StringTriple) form.validityType.getSelectedItem()).first);
        assertTrue(form.validityType.isShown());
        assertTrue(!form.iceberg.isEnabled());
        form.submitBtn.performClick();
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        terms = terms(confirm);
        assertTrue(terms, terms.contains("\nValidity:\tIOC\n"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Place Order Submitted!", message(awaitDialog("Alert")));
        lastOrder(equityOrders("0055551"), "PTT", "B", "33.50", "IOC");
    }

    @Test
    public void submitIsUsableAgainAfterAnUnknownSymbolOrADismissedAlert() {
        BuySellEquityFragment form = openEquityForm();
        // The unknown symbol XYZ must not leave the submit button disabled.
        submit(form, "XYZ", "100", "34.00", "123456");
        idle();
        assertTrue(form.submitBtn.isEnabled());
        // An empty volume produces a validation alert, which is then cancelled.
        AlertDialog alert = submit(form, "PTT", "", "34.00", "123456");
        alert.cancel();
        idle();
        assertTrue(form.submitBtn.isEnabled());
    }

    @Test
    public void priceTypedInACommaDecimalLocaleReachesTheBookAsTyped() {
        BuySellEquityFragment form = openEquityForm();
        Locale before = Locale.getDefault();
        // The German locale uses a comma as decimal separator; the default is restored in finally
        // so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            submit(form, "PTT", "100", "34,00", "123456").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals("Place Order Submitted!", message(awaitDialog("Alert")));
        } finally {
            Locale.setDefault(before);
        }
        // The price typed as 34,00 is booked as 34.00.
        lastOrder(equityOrders("0055551"), "PTT", "B", "34.00", "100");
    }

    @Test
    public void wrongPinIsRefusedByTheServer() {
        BuySellEquityFragment form = openEquityForm();
        submit(form, "PTT", "100", "34.00", "999999").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // PIN 999999 is refused by the server, and its reply appears in a dialog titled "Error!".
        assertEquals("Invalid PIN", message(awaitDialog("Error!")));
    }
}
